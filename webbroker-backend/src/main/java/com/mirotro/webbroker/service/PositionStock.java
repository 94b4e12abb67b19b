/*
 * Carries a position's values together with the stock's id and name and the portfolio's id, so
 * callers get plain fields instead of the linked entities. It has only getters and setters;
 * whoever builds it copies each value across, and nothing keeps it in step with the stored
 * position afterwards.
 */
package com.mirotro.webbroker.service;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A position flattened to plain values and ids, as WebBrokerService.getPositionList hands it out.
 */
public class PositionStock implements Serializable {
    /**
     * The position's own id, which can be passed back to look the full position up, as the
     * back-end test does.
     */
    private Integer id;
    private Integer stockId;
    /**
     * Copied from the stock so a list can show the name without touching the stock entity.
     */
    private String stockName;
    /**
     * Compare with compareTo: copied from a four-decimal column, 100 may carry a scale of four,
     * which equals tells apart from plain 100.
     */
    private BigDecimal quantity;
    private BigDecimal averagePurchaseValue;
    private BigDecimal averageSaleValue;
    private Date startDate;
    private Date endDate;
    private Character state;
    private Integer portfolioId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStockId() {
        return stockId;
    }

    public void setStockId(Integer stockId) {
        this.stockId = stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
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

    public Integer getPortfolioId() {
        return portfolioId;
    }

    public void setPortfolioId(Integer portfolioId) {
        this.portfolioId = portfolioId;
    }
}
