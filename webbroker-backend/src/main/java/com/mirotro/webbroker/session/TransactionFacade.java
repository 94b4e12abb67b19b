/*
 * Transaction data-access facade on the WebBrokerPU unit that adds one filtered query over the
 * inherited operations.
 */
package com.mirotro.webbroker.session;

import com.mirotro.webbroker.entity.Transaction;

import java.util.Collection;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class TransactionFacade extends AbstractFacade<Transaction> {
    @PersistenceContext(unitName = "WebBrokerPU")
    private EntityManager em;

    @Override
    protected EntityManager getEntityManager() {
        return em;
    }

    public TransactionFacade() {
        super(Transaction.class);
    }
    
    public Collection<Transaction> findPending() {
        // Binds the state parameter to the fixed value ORD and returns every matching row, or an
        // empty list when none match.
        return em.createNamedQuery("Transaction.findByStateDescending").setParameter("state", "ORD").getResultList();

    }    

}
