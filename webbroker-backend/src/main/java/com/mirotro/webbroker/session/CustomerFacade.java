/*
 * Customer data-access facade bound to the WebBrokerPU persistence unit, adding a single-result
 * lookup by user name over the inherited operations.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Customer;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class CustomerFacade extends AbstractFacade<Customer> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public CustomerFacade() {
        super(Customer.class);
    }
    
    public Customer findByUserName(String userName) {
        Customer customer = null;
        Collection<Customer> customers = em.createNamedQuery("Customer.findByUserName").setParameter("userName", userName).getResultList();        
        // Returns the first row the named query yields and ignores any others; an empty result
        // leaves customer null.
        for (Iterator<Customer> it = customers.iterator(); it.hasNext(); ) {
            customer = it.next();
            break;
        }
        return customer;

    }
}
