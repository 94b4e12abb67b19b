/*
 * Maps a stock for JPA as read-only data with no setters: a generated id, a name the named query
 * matches exactly, and the exchange it is listed on, whose key the stock row holds.
 */
package com.mirotro.webbroker.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name = "Stock.findByName", query = "SELECT s FROM Stock s WHERE s.name = :name")
public class Stock implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    @ManyToOne
    private Stockexchange stockexchange;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Stockexchange getStockexchange() {
        return stockexchange;
    }
}
