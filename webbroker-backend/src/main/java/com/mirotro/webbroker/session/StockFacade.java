/*
 * Stock data-access facade on the WebBrokerPU persistence unit, adding a name lookup on top of the
 * inherited operations.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Stock;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class StockFacade extends AbstractFacade<Stock> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public StockFacade() {
        super(Stock.class);
    }
    
    public Stock findByName(String name) {
        Stock stock = null;
        Collection<Stock> stocks = em.createNamedQuery("Stock.findByName").setParameter("name", name).getResultList();        
        // The loop exits after its first pass, so only the first matching row is returned, or null
        // when the query finds none.
        for (Iterator<Stock> it = stocks.iterator(); it.hasNext(); ) {
            stock = it.next();
            break;
        }
        return stock;

    }    
}
