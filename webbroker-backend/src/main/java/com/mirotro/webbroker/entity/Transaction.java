/*
 * Maps an order row for JPA: the position it acts on, a type code, quantity, price and date
 * limits, the executed price, when it was placed and its state. The named query returns every
 * order in one state, sorted with the latest order time first; orders with equal times have no
 * fixed order between them.
 */
package com.mirotro.webbroker.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@NamedQuery(name = "Transaction.findByStateDescending",
        query = "SELECT t FROM Transaction t WHERE t.state = :state ORDER BY t.orderTime DESC")
public class Transaction implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    // A new position is stored through its first order
    @ManyToOne(cascade = CascadeType.MERGE)
    private Position position;
    /**
     * Stored as free text; the tests write ACT and VCT, and the form validation turns other codes
     * such as BUY away.
     */
    private String type;
    @Column(precision = 15, scale = 4)
    private BigDecimal quantity;
    @Column(precision = 15, scale = 4)
    private BigDecimal priceLimit;
    /**
     * Date only, with no time of day, unlike orderTime.
     */
    @Temporal(TemporalType.DATE)
    private Date dateLimit;
    @Column(precision = 15, scale = 4)
    private BigDecimal price;
    /**
     * Keeps the time as well as the date, which the named query needs to put orders placed on one
     * day in sequence.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderTime;
    /**
     * Matched exactly by the named query; the tests treat ORD as pending and EXE as not.
     */
    private String state;

    public Integer getId() {
        return id;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPriceLimit() {
        return priceLimit;
    }

    public void setPriceLimit(BigDecimal priceLimit) {
        this.priceLimit = priceLimit;
    }

    public Date getDateLimit() {
        return dateLimit;
    }

    public void setDateLimit(Date dateLimit) {
        this.dateLimit = dateLimit;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
