package com.mirotro.webbroker.session;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;

public abstract class AbstractFacade<T> {
    private Class<T> entityClass;

    public AbstractFacade(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    protected abstract EntityManager getEntityManager();

    /**
     * Merged rather than persisted: an order's position may be new (stored with it) or already
     * stored and detached, which persist would insert a second time.
     */
    public void create(T entity) {
        getEntityManager().merge(entity);
    }

    /**
     * merge returns a managed copy that is discarded here, so the argument itself stays detached.
     */
    public void edit(T entity) {
        getEntityManager().merge(entity);
    }

    public T find(Object id) {
        return getEntityManager().find(entityClass, id);
    }

    public List<T> findAll() {
        // The simple class name serves as the JPQL entity name, which holds while no @Entity name
        // is set.
        return getEntityManager().createQuery("SELECT e FROM " + entityClass.getSimpleName() + " e", entityClass).getResultList();
    }

    public void flush() {
        getEntityManager().flush();
    }

    public void setFlushMode() {
        // COMMIT may delay writes to commit, so queries earlier in the transaction can miss
        // pending changes.
        getEntityManager().setFlushMode(FlushModeType.COMMIT);
    }
}
