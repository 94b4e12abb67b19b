/*
 * A stateless bean giving AbstractFacade's find, merge, flush and query methods for positions,
 * over the entity manager the container injects for the WebBrokerPU unit.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Position;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class PositionFacade extends AbstractFacade<Position> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public PositionFacade() {
        super(Position.class);
    }
}
