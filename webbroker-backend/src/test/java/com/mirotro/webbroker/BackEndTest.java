/*
 * Runs the back-end beans in one embeddable EJB container shared by every test, looking each bean
 * up by its global JNDI name and checking the finders, the pending-order query and the stores the
 * web pages make. The tests share one database, so rows one test adds stay for the others; counts
 * are either taken for a customer no other test touches or checked only as a lower bound.
 */
package com.mirotro.webbroker;

import static org.junit.Assert.*;

import com.mirotro.webbroker.entity.Customer;
import com.mirotro.webbroker.entity.Portfolio;
import com.mirotro.webbroker.entity.Position;
import com.mirotro.webbroker.entity.Transaction;
import com.mirotro.webbroker.service.PositionStock;
import com.mirotro.webbroker.service.WebBrokerService;
import com.mirotro.webbroker.session.CountryFacade;
import com.mirotro.webbroker.session.CustomerFacade;
import com.mirotro.webbroker.session.PortfolioFacade;
import com.mirotro.webbroker.session.PositionFacade;
import com.mirotro.webbroker.session.StockFacade;
import com.mirotro.webbroker.session.StockexchangeFacade;
import com.mirotro.webbroker.session.TransactionFacade;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.NamingException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The back end's beans in the embeddable EJB container, on the seed rows of META-INF/seed.sql.
 */
public class BackEndTest {
    /**
     * Shared by all tests in the class: started once before them and closed once after.
     */
    private static EJBContainer container;

    @BeforeClass
    public static void start() {
        Map<String, Object> properties = new HashMap<>();
        // Deploys the compiled classes directory as the only module, so the module name used in
        // the JNDI lookups is classes.
        properties.put(EJBContainer.MODULES, new File("target/classes"));
        container = EJBContainer.createEJBContainer(properties);
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    @SuppressWarnings("unchecked")
    private static <T> T bean(Class<T> type) throws NamingException {
        // Portable global name java:global/module/bean, with the bean's simple class name; the
        // cast is unchecked because lookup returns Object.
        return (T) container.getContext().lookup("java:global/classes/" + type.getSimpleName());
    }

    /**
     * Builds an order for ten shares at price zero with the given state and time; the type is ACT
     * and both limits stay null.
     */
    private static Transaction order(Position position, String state, Date orderTime) {
        Transaction transaction = new Transaction();
        transaction.setPosition(position);
        transaction.setType("ACT");
        transaction.setQuantity(BigDecimal.TEN);
        transaction.setPrice(BigDecimal.ZERO);
        transaction.setOrderTime(orderTime);
        transaction.setState(state);
        return transaction;
    }

    @Test
    public void serviceFindsWithTheFacadesHandedIn() throws Exception {
        WebBrokerService service = bean(WebBrokerService.class);
        service.setCustomerFacade(bean(CustomerFacade.class));
        service.setPortfolioFacade(bean(PortfolioFacade.class));
        service.setPositionFacade(bean(PositionFacade.class));
        service.setTransactionFacade(bean(TransactionFacade.class));
        service.setCountryFacade(bean(CountryFacade.class));
        // Each facade the finder calls below rely on is handed to the service first.
        service.setFlushMode();

        // The lambda supplies the user name as the principal's name.
        Customer customer = service.getCustomerByPrincipal(() -> "jgarcia");
        assertEquals("Garcia", customer.getLastName());
        // An unknown user name yields null rather than an exception.
        assertNull(service.getCustomerByUserName("nobody"));
        Portfolio portfolio = service.getCustomerPortfolioList(customer).iterator().next();
        assertEquals("Savings", service.getPortfolioById(portfolio.getId()).getName());

        PositionStock positionStock = service.getPositionList(portfolio).iterator().next();
        assertEquals("TELEFONICA", positionStock.getStockName());
        assertEquals(portfolio.getId(), positionStock.getPortfolioId());
        // compareTo, since the stored quantity carries four decimals and BigDecimal.equals would
        // tell 100 and 100.0000 apart.
        assertEquals(0, new BigDecimal(100).compareTo(positionStock.getQuantity()));
        Position position = service.getPositionById(positionStock.getId());
        assertFalse(service.getPositionTransactionList(position).isEmpty());
        assertFalse(service.getTransactionList().isEmpty());

        // Expects exactly three country rows in the seed data.
        assertEquals(3, service.getCountryList().size());
        assertEquals("ESP", service.getCountryById("ES").getName());
    }

    @Test
    public void findPendingListsOnlyOrdersNewestFirst() throws Exception {
        TransactionFacade transactionFacade = bean(TransactionFacade.class);
        Position position = bean(PositionFacade.class).find(1);
        transactionFacade.create(order(position, "EXE", new Date()));
        // Placed a minute ahead so it sorts before any order stored now when the newest come
        // first.
        transactionFacade.create(order(position, "ORD", new Date(System.currentTimeMillis() + 60000)));

        List<Transaction> pending = new ArrayList<>(transactionFacade.findPending());
        // At least two, because other pending orders may already be stored; the loop then checks
        // that every returned order is ORD and none is newer than the one before it.
        assertTrue(pending.size() >= 2);
        for (int i = 0; i < pending.size(); i++) {
            assertEquals("ORD", pending.get(i).getState());
            if (i > 0) {
                assertFalse(pending.get(i).getOrderTime().after(pending.get(i - 1).getOrderTime()));
            }
        }
    }

    @Test
    public void findByNameReturnsTheMatchOrNull() throws Exception {
        // Each finder returns the single match, or null when no row has that name; the exchange
        // checks also load the related rows through the entity links.
        assertEquals("US", bean(CountryFacade.class).findByName("USA").getId());
        assertNull(bean(CountryFacade.class).findByName("FRA"));
        assertEquals("jgarcia", bean(CustomerFacade.class).findByUserName("jgarcia").getUserName());
        assertNull(bean(CustomerFacade.class).findByUserName("nobody"));
        assertEquals("NASDAQ", bean(StockFacade.class).findByName("APPLE").getStockexchange().getName());
        assertNull(bean(StockFacade.class).findByName("NOSTOCK"));
        assertEquals(2, bean(StockexchangeFacade.class).findByName("MADRID").getStockCollection().size());
        assertNull(bean(StockexchangeFacade.class).findByName("NOEXCHANGE"));
    }

    @Test
    public void savesOfTheWebJobsAreListedAfterwards() throws Exception {
        CustomerFacade customerFacade = bean(CustomerFacade.class);
        PortfolioFacade portfolioFacade = bean(PortfolioFacade.class);
        TransactionFacade transactionFacade = bean(TransactionFacade.class);
        Customer customer = customerFacade.findByUserName("msmith");

        // A new portfolio, saved as portfolioDetails does
        Portfolio portfolio = new Portfolio();
        portfolio.setName("Growth");
        portfolio.setLongName("Growth stocks");
        portfolio.setState('V');
        portfolio.setCustomer(customer);
        // edit merges, which stores a copy and leaves this object without an id, so the stored
        // portfolio is read back through the customer below.
        portfolioFacade.edit(portfolio);
        portfolioFacade.flush();
        Collection<Portfolio> portfolios = customerFacade.findByUserName("msmith").getPortfolioCollection();
        // One, because no other test gives this customer a portfolio.
        assertEquals(1, portfolios.size());
        portfolio = portfolios.iterator().next();
        assertEquals("Growth", portfolio.getName());

        // A new position, stored only through its new order, as positionAdd does
        Position position = new Position();
        position.setState('V');
        position.setPortfolio(portfolio);
        position.setStock(bean(StockFacade.class).findByName("APPLE"));
        transactionFacade.create(order(position, "ORD", new Date()));
        transactionFacade.flush();
        // Reread by id so the collection comes from the database rather than from the unsaved
        // object.
        Collection<Position> positions = portfolioFacade.find(portfolio.getId()).getPositionCollection();
        assertEquals(1, positions.size());
        position = positions.iterator().next();
        assertEquals("APPLE", position.getStock().getName());
        assertEquals(1, position.getTransactionCollection().size());

        // A new order on a stored position, as transactionAdd does
        transactionFacade.create(order(position, "ORD", new Date()));
        // The reread position has an id, so merging its second order updates that row instead of
        // adding a position, and the count rises to two.
        assertEquals(2, bean(PositionFacade.class).find(position.getId()).getTransactionCollection().size());
    }
}
