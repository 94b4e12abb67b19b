/*
 * Maps a portfolio row for JPA: a customer owns it, it holds positions, and it carries a
 * one-letter state and three money amounts. The customer link is written from here, while the
 * position list is only read back from the positions that point at this portfolio.
 */
package com.mirotro.webbroker.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class Portfolio implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    private String longName;
    /**
     * Stored as a single character; the back-end test saves a new portfolio with 'V'.
     */
    private Character state;
    /**
     * Fifteen digits with two after the point, so at most thirteen before it; a value of 1234.5
     * comes back as 1234.50.
     */
    @Column(precision = 15, scale = 2)
    private BigDecimal purchaseValue;
    @Column(precision = 15, scale = 2)
    private BigDecimal actualValue;
    @Column(precision = 15, scale = 2)
    private BigDecimal cashBalance;
    /**
     * Owning side: setting this is what ties a new portfolio to its customer when it is merged.
     */
    @ManyToOne
    private Customer customer;
    @OneToMany(mappedBy = "portfolio")
    private Collection<Position> positionCollection;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public Character getState() {
        return state;
    }

    public void setState(Character state) {
        this.state = state;
    }

    public BigDecimal getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(BigDecimal purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public BigDecimal getActualValue() {
        return actualValue;
    }

    public void setActualValue(BigDecimal actualValue) {
        this.actualValue = actualValue;
    }

    public BigDecimal getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(BigDecimal cashBalance) {
        this.cashBalance = cashBalance;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Collection<Position> getPositionCollection() {
        return positionCollection;
    }
}
