/*
 * Stockexchange data-access facade on the WebBrokerPU persistence unit; besides the inherited
 * operations it resolves an exchange by name through a named query.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Stockexchange;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class StockexchangeFacade extends AbstractFacade<Stockexchange> {

    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public StockexchangeFacade() {
        super(Stockexchange.class);
    }
    
    public Stockexchange findByName(String name) {
        Stockexchange stockexchange = null;
        Collection<Stockexchange> stockexchanges = em.createNamedQuery(
                "Stockexchange.findByName").setParameter("name", name).
                getResultList();
        Iterator<Stockexchange> it = stockexchanges.iterator();
        // A single hasNext check picks the first row when one exists; further rows are ignored and
        // an empty result returns null.
        if (it.hasNext()) {
            stockexchange = it.next();
        }
        return stockexchange;
    }
}
