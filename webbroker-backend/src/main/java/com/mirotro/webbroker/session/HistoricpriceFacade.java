/*
 * Historicprice data-access facade with no extra queries; all operations come from AbstractFacade,
 * which receives the entity class and the WebBrokerPU entity manager.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Historicprice;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class HistoricpriceFacade extends AbstractFacade<Historicprice> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public HistoricpriceFacade() {
        super(Historicprice.class);
    }
}
