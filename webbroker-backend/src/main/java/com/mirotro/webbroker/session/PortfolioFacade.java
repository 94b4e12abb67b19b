/*
 * A stateless bean giving AbstractFacade's find, merge, flush and query methods for portfolios,
 * over the entity manager the container injects for the WebBrokerPU unit.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Portfolio;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class PortfolioFacade extends AbstractFacade<Portfolio> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public PortfolioFacade() {
        super(Portfolio.class);
    }
}
