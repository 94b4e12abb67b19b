/*
 * Maps a stock exchange for JPA as read-only data found by exact name; its stock list is the
 * inverse of Stock.stockexchange, filled from the stocks that point at it, so it is read here but
 * never written.
 */
package com.mirotro.webbroker.entity;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

@Entity
@NamedQuery(name = "Stockexchange.findByName", query = "SELECT s FROM Stockexchange s WHERE s.name = :name")
public class Stockexchange implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    @OneToMany(mappedBy = "stockexchange")
    private Collection<Stock> stockCollection;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Collection<Stock> getStockCollection() {
        return stockCollection;
    }
}
