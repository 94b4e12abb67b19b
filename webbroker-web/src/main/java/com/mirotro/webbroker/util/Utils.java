/*
 * Turns collections of stock exchanges or stocks into string arrays of their names, keeping the
 * collection's iteration order.
 */
package com.mirotro.webbroker.util;

import com.mirotro.webbroker.entity.Stock;
import com.mirotro.webbroker.entity.Stockexchange;

import java.util.Collection;
import java.util.Iterator;

public class Utils {
    static String[] countriesArray;

    public static String[] getStockexchangeArray(
            Collection<Stockexchange> stockexchanges) {
        // The array is sized from size() up front, so an empty collection yields an empty array.
        String[] stockexchangesArray = new
                String[stockexchanges.size()];
        int i = 0;
        Iterator<Stockexchange> it = stockexchanges.iterator();
        while (it.hasNext()) {
            // Index i advances with the iterator, so the k-th element's name lands at position k.
            stockexchangesArray[i] = it.next().getName();
            i++;
        }
        return stockexchangesArray;
    }
    
    public static String[] getStockArray(
            Collection<Stock> stocks) {
        String[] stocksArray = new
                String[stocks.size()];
        int i = 0;
        Iterator<Stock> it = stocks.iterator();
        while (it.hasNext()) {
            // Same name-copying loop, applied to stocks.
            stocksArray[i] = it.next().getName();
            i++;
        }
        return stocksArray;
    }
}
