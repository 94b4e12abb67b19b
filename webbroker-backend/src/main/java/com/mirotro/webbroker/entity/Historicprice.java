package com.mirotro.webbroker.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Only its id is mapped: nothing in the program reads or sets its other columns.
 */
@Entity
public class Historicprice implements Serializable {
    /**
     * The database assigns this id on insert, so it is null before storing.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    public Integer getId() {
        return id;
    }
}
