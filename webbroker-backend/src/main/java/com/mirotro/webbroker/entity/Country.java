/*
 * Maps a country row for JPA, keyed by a string id that is assigned rather than generated; the
 * named query selects the rows whose name matches exactly.
 */
package com.mirotro.webbroker.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name = "Country.findByName", query = "SELECT c FROM Country c WHERE c.name = :name")
public class Country implements Serializable {
    @Id
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
