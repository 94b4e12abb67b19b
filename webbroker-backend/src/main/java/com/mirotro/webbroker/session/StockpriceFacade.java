/*
 * Stockprice data-access facade that adds nothing of its own; the inherited operations work on
 * Stockprice using the WebBrokerPU entity manager.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Stockprice;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class StockpriceFacade extends AbstractFacade<Stockprice> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public StockpriceFacade() {
        super(Stockprice.class);
    }
}
