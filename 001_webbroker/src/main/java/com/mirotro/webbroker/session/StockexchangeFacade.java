package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Stockexchange;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Exposes only the inherited generic operations, using the entity manager of the WebBrokerPU unit.
 */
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
}
