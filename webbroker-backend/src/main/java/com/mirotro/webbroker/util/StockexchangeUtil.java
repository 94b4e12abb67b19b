/*
 * Plain holder for an exchange id and name; both fields are public and stay null unless a
 * constructor sets them.
 */
package com.mirotro.webbroker.util;

public class StockexchangeUtil {

    public Integer id;
    public String name;

    public StockexchangeUtil() {
    }

    public StockexchangeUtil(Integer id) {
        this.id = id;
    }
    
    public StockexchangeUtil(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

}
