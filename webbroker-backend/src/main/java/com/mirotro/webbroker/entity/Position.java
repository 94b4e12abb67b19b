/*
 * Maps a position row for JPA: one stock held in one portfolio, with its quantity, average prices,
 * start and end dates and a one-letter state, plus the orders that point at it. The links to
 * portfolio and stock are written from here; the order list is read-only and filled from
 * Transaction.position. A new position needs no facade call of its own, since merging its first
 * order cascades to it.
 */
package com.mirotro.webbroker.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Position implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    /**
     * Four decimals out of fifteen digits: a quantity of 100 reads back as 100.0000, so compare
     * values with compareTo, not equals.
     */
    @Column(precision = 15, scale = 4)
    private BigDecimal quantity;
    @Column(precision = 15, scale = 4)
    private BigDecimal averagePurchaseValue;
    @Column(precision = 15, scale = 4)
    private BigDecimal averageSaleValue;
    /**
     * Only the date is kept; any time of day set here is dropped on storage.
     */
    @Temporal(TemporalType.DATE)
    private Date startDate;
    @Temporal(TemporalType.DATE)
    private Date endDate;
    private Character state;
    @ManyToOne
    private Portfolio portfolio;
    @ManyToOne
    private Stock stock;
    /**
     * Inverse of Transaction.position; an order is added by setting its position, not by adding it
     * here.
     */
    @OneToMany(mappedBy = "position")
    private Collection<Transaction> transactionCollection;

    public Integer getId() {
        return id;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getAveragePurchaseValue() {
        return averagePurchaseValue;
    }

    public void setAveragePurchaseValue(BigDecimal averagePurchaseValue) {
        this.averagePurchaseValue = averagePurchaseValue;
    }

    public BigDecimal getAverageSaleValue() {
        return averageSaleValue;
    }

    public void setAverageSaleValue(BigDecimal averageSaleValue) {
        this.averageSaleValue = averageSaleValue;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Character getState() {
        return state;
    }

    public void setState(Character state) {
        this.state = state;
    }

    public Portfolio getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(Portfolio portfolio) {
        this.portfolio = portfolio;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public Collection<Transaction> getTransactionCollection() {
        return transactionCollection;
    }
}
