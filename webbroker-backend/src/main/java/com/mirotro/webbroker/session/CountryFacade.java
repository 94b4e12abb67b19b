/*
 * Country data-access facade: the inherited facade operations run against the WebBrokerPU entity
 * manager, plus a lookup by name through a named query.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Country;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CountryFacade extends AbstractFacade<Country> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public CountryFacade() {
        super(Country.class);
    }
    
    public Country findByName(String name) {
        Country country = null;
        Collection<Country> countries = em.createNamedQuery("Country.findByName").setParameter("name", name).getResultList();        
        // Takes only the first row of the result and stops; with no rows the method returns null.
        for (Iterator<Country> it = countries.iterator(); it.hasNext(); ) {
            country = it.next();
            break;
        }
        return country;

    }    
}
