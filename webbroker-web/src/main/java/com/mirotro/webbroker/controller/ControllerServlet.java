/*
 * Serves the signed-in customer's pages for profile, portfolios, positions and buy/sell orders,
 * forwarding each request to the JSP under /WEB-INF/view whose name matches the servlet path. init
 * loads countries, stock exchanges and an exchange-name array into the servlet context once, for
 * all views to share. doGet loads entities through the EJB facades and stores them in the HTTP
 * session, while doPost copies form fields onto those session objects, runs the Validator and
 * persists only when no error is reported. The GET for portfolioDetails, positionAdd or
 * transactionAdd has to come before the matching POST, because the POST edits the portfolio,
 * position or transaction that the GET left in the session. isOwnPortfolio compares a portfolio's
 * customer with the container's user principal before a portfolio or position is shown.
 */
package com.mirotro.webbroker.controller;

import com.mirotro.webbroker.entity.Country;
import com.mirotro.webbroker.entity.Customer;
import com.mirotro.webbroker.entity.Portfolio;
import com.mirotro.webbroker.entity.Position;
import com.mirotro.webbroker.entity.Stock;
import com.mirotro.webbroker.entity.Stockexchange;
import com.mirotro.webbroker.entity.Transaction;
import com.mirotro.webbroker.session.CountryFacade;
import com.mirotro.webbroker.session.CustomerFacade;
import com.mirotro.webbroker.session.PortfolioFacade;
import com.mirotro.webbroker.session.PositionFacade;
import com.mirotro.webbroker.session.StockFacade;
import com.mirotro.webbroker.session.StockexchangeFacade;
import com.mirotro.webbroker.session.TransactionFacade;
import com.mirotro.webbroker.util.Utils;
import com.mirotro.webbroker.validate.Validator;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.annotation.HttpConstraint;
import javax.servlet.annotation.ServletSecurity;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Every listed URL is dispatched here, and the servlet path selects both the branch and the view.
 * loadOnStartup makes the container run init at deployment rather than on the first request. The
 * security constraint requires the WebBrokerCustomer role and confidential transport for all of
 * these paths, so the handlers call request.getUserPrincipal() on an authenticated request.
 */
@WebServlet(name = "Controller",
        loadOnStartup = 3,
        urlPatterns = {"/customer/customerDetails",
        "/customer/addCustomer",
        "/customer/updateCustomer",
        "/customer/portfolioList", 
        "/customer/portfolioDetails", 
        "/customer/positionList", 
        "/customer/positionAdd", 
        "/customer/transactionList", 
        "/customer/transactionAdd",
        "/customer/chooseLanguage",
        "/customer/logout"})

@ServletSecurity(@HttpConstraint(transportGuarantee = ServletSecurity.TransportGuarantee.CONFIDENTIAL, 
                                 rolesAllowed = {"WebBrokerCustomer"}))
public class ControllerServlet extends HttpServlet {    
    
    //EJB facades
    @EJB
    private CountryFacade countryFacade;
    // Container-injected facade, used by init to load every exchange and by the positionAdd POST
    // to find an exchange by name.
    @EJB
    private StockexchangeFacade stockexchangeFacade;
    // Used only by the positionAdd POST, to resolve the submitted stock name to an entity.
    @EJB
    private StockFacade stockFacade;
    // Reloads the customer by principal name after each change, so the session holds the stored
    // state rather than the edited copy.
    @EJB
    private CustomerFacade customerFacade;
    // Finds portfolios by numeric id in the GET branches and saves the edited or new portfolio in
    // the portfolioDetails POST.
    @EJB
    private PortfolioFacade portfolioFacade;
    // Used only by the transactionList GET, to load a position by its id parameter.
    @EJB
    private PositionFacade positionFacade;
    // The only facade that inserts orders, through create followed by flush.
    @EJB
    private TransactionFacade transactionFacade;
    //Entity/Collections
    Collection<Country> countries;
    // Servlet fields are shared by every request thread, so they are written only in init and only
    // read afterwards.
    Collection<Stockexchange> stockexchanges;
    Collection<Customer> customers;
    Country country;
    //Name array shared through the servlet context
    String[] stockExchangesArray;
    //Log4j
    Logger log = Logger.getLogger("webbroker.log");
    
    @Override
    public void init() throws ServletException { 
        log.info("Inici del controlador - Inici");
        //Countries Collection
        countries = countryFacade.findAll();
        // Put in application scope so every JSP can read it without a query per request. Because
        // init runs once, the list reflects the database as it was at startup.
        getServletContext().setAttribute("countries", countries);
        //Stockexchange Collection
        stockexchanges = stockexchangeFacade.findAll();
        getServletContext().setAttribute("stockexchanges", stockexchanges);
        //Arrays byName    
        stockExchangesArray = Utils.getStockexchangeArray(stockexchanges);
        // Built by Utils.getStockexchangeArray from the collection just loaded, so it lists the
        // same exchanges.
        getServletContext().setAttribute("stockExchangesArray", stockExchangesArray);
    }
    
    // Handles page loads: each branch puts what its view needs into the session, and then the
    // common code at the end forwards to the view. logout and language selection with no stored
    // view return early instead.
    @Override
    protected void doGet(HttpServletRequest request,
        HttpServletResponse response)
        throws ServletException, IOException {
        // The matched URL pattern, for example "/customer/portfolioList", which later becomes the
        // view "/WEB-INF/view/customer/portfolioList.jsp".
        String userPath = request.getServletPath();
        // Creates a session if none exists, so the attributes set below always have somewhere to
        // go.
        HttpSession session = request.getSession();
        //Each user's state lives in their session, not in the shared servlet
        Customer customer = (Customer) session.getAttribute("customer");
        Collection<Portfolio> portfolios;
        Collection<Position> positions;
        Collection<Transaction> transactions;
        Portfolio portfolio;
        Position position;
        Transaction transaction;
        Stock stock;
        Stockexchange stockexchange;
        
        //**************************************************************
        log.debug("doGet - Inici - " + this.getClass());
        //**************************************************************
        //Choose customerDetails action
        if (userPath.equals("/customer/customerDetails")) {
            //**************************************************************
            log.debug("GET: /customer/customerDetails - " + this.getClass());
            //**************************************************************
            customer = customerFacade.findByUserName(request.getUserPrincipal().getName());            
            // Reloads the customer by principal name on each visit, replacing any older copy in
            // the session.
            session.setAttribute("customer", customer);
        }//Choose portfolioList action
        else if (userPath.equals("/customer/portfolioList")) {
            //**************************************************************
            log.debug("GET: /customer/portfolioList - " + this.getClass());
            //**************************************************************
            customer = customerFacade.findByUserName(request.getUserPrincipal().getName());
            session.setAttribute("customer", customer);
            // The portfolios come from the customer's own relationship collection, so only that
            // customer's portfolios are listed.
            portfolios = customer.getPortfolioCollection();
            session.setAttribute("portfolios", portfolios);
        }//Choose portfolioDetails action      
        else if (userPath.equals("/customer/portfolioDetails")) {
            //**************************************************************
            log.debug("GET: /customer/portfolioDetails - " + this.getClass());
            //**************************************************************            
            String portfolioId = request.getParameter("portfolioId");
            // With no portfolioId the session is left untouched, and the view shows whatever
            // portfolio was stored last.
            if(portfolioId!=null) {
                // "new" builds an unsaved portfolio with zero values and state 'V', tied to the
                // session customer. The portfolioDetails POST later calls edit on this object to
                // store it.
                if(portfolioId.equals("new")) {
                    portfolio = new Portfolio();
                    portfolio.setName("");
                    portfolio.setLongName("");
                    portfolio.setState('V');
                    portfolio.setPurchaseValue(BigDecimal.ZERO);
                    portfolio.setActualValue(BigDecimal.ZERO);
                    portfolio.setCashBalance(BigDecimal.ZERO);
                    portfolio.setCustomer(customer);
                }
                else {
                    // Any value other than "new" must be numeric, otherwise parseInt throws
                    // NumberFormatException out of doGet.
                    portfolio = portfolioFacade.find(Integer.parseInt(portfolioId));
                    // A portfolio that belongs to someone else is stored as null, so a following
                    // POST takes its else branch and returns to the list.
                    if (!isOwnPortfolio(portfolio, request)) portfolio = null;
                }                        
                session.setAttribute("portfolio", portfolio);
            }   
        }//Choose positionList action
        else if (userPath.equals("/customer/positionList")) {
            //**************************************************************
            log.debug("GET: /customer/positionList - " + this.getClass());
            //**************************************************************            
            String portfolioId = request.getParameter("portfolioId");
            // A missing id yields null, which isOwnPortfolio rejects the same way as an unknown or
            // foreign portfolio.
            portfolio = portfolioId!=null ? portfolioFacade.find(Integer.parseInt(portfolioId)) : null;
            if(isOwnPortfolio(portfolio, request)) {
                session.setAttribute("portfolio", portfolio);
                positions = portfolio.getPositionCollection();
                session.setAttribute("positions", positions);
            }
            else {
                // Replacing the path keeps the positionList view from being rendered for a
                // portfolio that is not the customer's.
                userPath = "/";
            }
        }//Choose positionAdd action
        else if (userPath.equals("/customer/positionAdd")) {
            //**************************************************************
            log.debug("GET: /customer/positionAdd - " + this.getClass());
            //**************************************************************
            String portfolioId = request.getParameter("portfolioId");
            // The id is parsed without a null check, so a missing portfolioId throws
            // NumberFormatException.
            portfolio = portfolioFacade.find(Integer.parseInt(portfolioId));
            // A foreign portfolio becomes null, and the positionAdd POST then skips saving because
            // it requires a non-null portfolio.
            if (!isOwnPortfolio(portfolio, request)) portfolio = null;
            //Net Position
            position = new Position();
            position.setPortfolio(portfolio);
            //Buy/Sell Transaction
            transaction = new Transaction();
            transaction.setPosition(position);
                    
            session.setAttribute("position", position);
            session.setAttribute("transaction", transaction);
        }//Choose transactionList action     
        else if(userPath.equals("/customer/transactionList")) {
            //**************************************************************
            log.debug("GET: /customer/transactionList - " + this.getClass());
            //**************************************************************            
            String positionId = request.getParameter("positionId");
            position = positionId!=null ? positionFacade.find(Integer.parseInt(positionId)) : null;
            if(position!=null && isOwnPortfolio(position.getPortfolio(), request)) {
                session.setAttribute("position", position);
                stock = position.getStock();
                session.setAttribute("stock", stock);
                transactions = position.getTransactionCollection();
                session.setAttribute("transactions", transactions);
            }
            else {
                userPath = "/";
            }
        }//Choose transactionAdd action                 
        else if (userPath.equals("/customer/transactionAdd")) {
            //**************************************************************
            log.debug("GET: /customer/transactionAdd - " + this.getClass());
            //**************************************************************                        
            position = (Position) session.getAttribute("position");
            if (position == null) position = new Position();
            stock = position.getStock();
            session.setAttribute("stock", stock);  
            // With no stock there is no exchange, so the view receives null for both.
            stockexchange = stock != null ? stock.getStockexchange() : null;
            session.setAttribute("stockexchange", stockexchange);
            
            // A fresh transaction on each GET discards any values entered in an earlier form.
            transaction = new Transaction();
            transaction.setPosition(position);
            session.setAttribute("transaction", transaction);
        }//Choose language 
        else if (userPath.equals("/customer/chooseLanguage")) {
            //**************************************************************
            log.debug("GET: /customer/chooseLanguage - " + this.getClass());
            //**************************************************************
            String language = request.getParameter("language");
            // Kept in request scope, so it reaches only the view rendered by this request.
            request.setAttribute("language", language);

            //Check current view
            String userView = (String) session.getAttribute("view");
            // With no stored view, or the index view, the page goes to /index.jsp and returns.
            // Otherwise the stored path replaces userPath, and the common forward re-renders that
            // view.
            if (userView == null || userView.equals("/index")) {
                try {
                    request.getRequestDispatcher("/index.jsp").forward(request,
                    response);
                } catch (Exception ex) {
                    throw new ServletException(ex);
                }
                return;
            } else {
                userPath = userView;
            }
        }//Choose logout action
        else if (userPath.equals("/customer/logout")) {
            //**************************************************************
            log.debug("GET: /customer/logout - " + this.getClass());
            //**************************************************************
            session.invalidate();
            // The early return matters: once the redirect is sent, the forward below must not run.
            response.sendRedirect("/WebBroker");
            return;
        }

        // Get View URL
        String url = "/WEB-INF/view" + userPath + ".jsp";
        //**************************************************************
        log.debug("doGet final - userPath      :" + userPath);
        log.debug("doGet final - url           :" + url);
        //**************************************************************
        try {
            // Paths with no branch of their own, such as addCustomer or updateCustomer, still
            // reach their same-named view. Any failure during the forward is rethrown as a
            // ServletException.
            request.getRequestDispatcher(url).forward(request, response);
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }  
    
    // Handles form submissions. The portfolio and transaction are read from the session at the
    // start because the matching GET prepared them there.
    @Override
    protected void doPost(HttpServletRequest request,
        HttpServletResponse response)
        throws ServletException, IOException {
        String userPath = request.getServletPath();
        HttpSession session = request.getSession();        
        //Each user's state lives in their session, not in the shared servlet
        Customer customer = (Customer) session.getAttribute("customer");
        Collection<Portfolio> portfolios;
        Collection<Stock> stocks;
        Portfolio portfolio = (Portfolio) session.getAttribute("portfolio");
        Position position;
        Transaction transaction = (Transaction) session.getAttribute("transaction");
        Stock stock;
        Stockexchange stockexchange;
        //Validator        
        Validator validator = new Validator();
        //********************************************
        //Choose customerDetails action
        if (userPath.equals("/customer/customerDetails")) {
            //**************************************************************
            log.debug("POST: /customer/customerDetails - " + this.getClass());
            //**************************************************************             
            if ( customer != null) {
                // The fields are copied onto the session object before validation, so if
                // validation fails the view can redisplay what the user typed.
                customer.setDocumentId(request.getParameter("documentId") );
                customer.setUserName(request.getParameter("userName") );
                customer.setFirstName(request.getParameter("firstName") );
                customer.setLastName(request.getParameter("lastName") );
                customer.setAddress1(request.getParameter("address1") );
                customer.setAddress2(request.getParameter("address2") );
                customer.setCity(request.getParameter("city") );
                customer.setPostalCode(request.getParameter("postalCode") );
                // The country is stored as the entity found by the submitted name, not as the raw
                // string.
                customer.setCountry( countryFacade.findByName(request.getParameter("country") ) );
                customer.setPhone(request.getParameter("phone") );
                customer.setEmail(request.getParameter("email") );
                //************************************************************************************
                boolean validationErrorFlag = validator.validateCustomerDetailsForm(
                        request.getParameter("documentId"),
                        request.getParameter("userName"),
                        request.getParameter("firstName"),
                        request.getParameter("lastName"),
                        request.getParameter("address1"),
                        request.getParameter("address2"),
                        request.getParameter("city"),
                        request.getParameter("postalCode"),
                        request.getParameter("country"),
                        request.getParameter("phone"),
                        request.getParameter("email"),
                        request
                        );
                //************************************************************************************
                //Save in DB
                if( validationErrorFlag ) {
                    // On error nothing is saved, and the flag tells the view to show the messages
                    // the validator placed on the request.
                    request.setAttribute("validationErrorFlag",validationErrorFlag);
                    
                } else {
                    // edit stores the changes, and the reload by principal name replaces the
                    // session copy with the stored one.
                    customerFacade.edit( customer );
                    customer = customerFacade.findByUserName( request.getUserPrincipal().getName() );            
                    session.setAttribute( "customer", customer );
                }
                // Both outcomes render the portfolio list, so even a failed validation is shown on
                // the list page.
                userPath = "/customer/portfolioList";
            }
            
        }//Choose portfolioDetails action    
        else if (userPath.equals("/customer/portfolioDetails")) {
            //**************************************************************
            log.debug("POST: /customer/portfolioDetails - " + this.getClass());
            //**************************************************************  
            if ( portfolio != null) {
                // The portfolio is either the new one built in the GET or one the ownership check
                // accepted. A foreign portfolio was stored as null, so it lands in the else branch
                // below.
                portfolio.setName(request.getParameter("name"));
                portfolio.setLongName(request.getParameter("longName"));
                portfolio.setCustomer(customer);
                //************************************************************************************
                boolean validationErrorFlag = validator.validatePortfolioDetailsForm(
                        request.getParameter("name"),
                        request.getParameter("longName"),
                        request
                        );
                //************************************************************************************
                //Save in DB
                if( validationErrorFlag ) {
                    // The path stays portfolioDetails, so the form is shown again together with
                    // the error flag.
                    request.setAttribute("validationErrorFlag",validationErrorFlag);
                    
                } else {
                    // flush forces the write now, before the customer and its portfolio collection
                    // are read again for the list.
                    portfolioFacade.edit(portfolio);
                    portfolioFacade.flush();
                    customer = customerFacade.findByUserName(request.getUserPrincipal().getName());
                    session.setAttribute("customer", customer);
                    portfolios = customer.getPortfolioCollection();
                    session.setAttribute("portfolios", portfolios);
                    userPath = "/customer/portfolioList";
                }
                
            } else {
                userPath = "/customer/portfolioList";
            }
        }//Choose positionAdd action 
        else if ( userPath.equals("/customer/positionAdd") ) {
            //**************************************************************
            log.debug("POST: /customer/positionAdd - " + this.getClass());
            //**************************************************************                             
            String stockexchangeName = request.getParameter("stockexchangeName");
            String stockName = request.getParameter("stockName");
            //Stock exchange chosen without a stock: load its stocks
            if ( stockexchangeName!=null && !stockexchangeName.equals("") && stockName.equals("") ) {
                stockexchange = stockexchangeFacade.findByName(stockexchangeName);
                stocks = stockexchange.getStockCollection();
                String[] stocksArray = Utils.getStockArray(stocks);
                session.setAttribute("stocksArray", stocksArray);
            }
            //Clicked Save
            else {
                // Expects limit dates as day-month-year with four-digit years and hyphens between
                // the parts.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                portfolio = (Portfolio) session.getAttribute("portfolio");
                position = (Position) session.getAttribute("position");
                transaction = (Transaction) session.getAttribute("transaction");
                // Looked up before the null checks, so it happens even when nothing will be saved.
                stock =  stockFacade.findByName(stockName);
                if (portfolio != null && position !=null && transaction != null) {
                    //Position
                    position.setQuantity( BigDecimal.ZERO );
                    position.setAveragePurchaseValue( BigDecimal.ZERO );
                    position.setAverageSaleValue( BigDecimal.ZERO );
                    position.setStartDate( null );
                    position.setEndDate( null );
                    position.setState('V');
                    position.setPortfolio( portfolio );
                    position.setStock( stock );
                    //Transaction - Buy/Sell
                    transaction.setPosition( position );
                    // New orders always get price zero, the current time and state "ORD".
                    // Quantity, limit price and limit date come from the form.
                    transaction.setType( request.getParameter("type") );
                    // A missing or unparseable value is swallowed and leaves the field unchanged.
                    // The validator below still receives the raw string, so it can report the
                    // problem.
                    try {transaction.setQuantity(new BigDecimal(request.getParameter("quantity")) );} catch (Exception e) {} 
                    try { transaction.setPriceLimit(new BigDecimal(request.getParameter("priceLimit")) ); } catch (Exception e) {} 
                    try { transaction.setDateLimit(sdf.parse(request.getParameter("dateLimit")) ); } catch (Exception e) {}
                    transaction.setPrice( BigDecimal.ZERO );
                    transaction.setOrderTime( new Date() );
                    transaction.setState("ORD");                    
                    
                    //***************************************************************************
                    boolean validationErrorFlag = validator.validateTransactionDetailsForm(
                        request.getParameter("stockexchangeName"),
                        request.getParameter("stockName"),
                        request.getParameter("type"),
                        request.getParameter("quantity"),
                        request.getParameter("priceLimit"),
                        request.getParameter("dateLimit"),
                        request
                    );
                    //***************************************************************************
                    //Save in DB
                    if( validationErrorFlag ) {
                        request.setAttribute("validationErrorFlag",validationErrorFlag);
                    }
                    else {
                        // create is called only on the transaction. flush forces the insert before
                        // the transactionList view is shown.
                        transactionFacade.create(transaction);                        
                        transactionFacade.flush();   
                        userPath = "/customer/transactionList";
                    }
                }
            }           
        }//Choose transactionAdd action      
        else if (userPath.equals("/customer/transactionAdd")) {
            //**************************************************************
            log.debug("POST: /customer/transactionAdd - " + this.getClass());
            //**************************************************************
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // Requires the transaction stored by the transactionAdd GET. Without it nothing
            // changes, and the transactionAdd view is rendered again.
            if ( transaction != null) {
                //Transaction - Buy/Sell
                transaction.setPosition( (Position) session.getAttribute("position") );
                transaction.setType( request.getParameter("type") );
                try {transaction.setQuantity(new BigDecimal(request.getParameter("quantity")) );} catch (Exception e) {} 
                try { transaction.setPriceLimit(new BigDecimal(request.getParameter("priceLimit")) ); } catch (Exception e) {} 
                try { transaction.setDateLimit(sdf.parse(request.getParameter("dateLimit")) ); } catch (Exception e) {}
                transaction.setPrice( BigDecimal.ZERO );
                transaction.setOrderTime( new Date() );
                // Orders entered here get the same fixed price, order time and state "ORD" as in
                // positionAdd.
                transaction.setState("ORD");                    
                
                //***************************************************************************
                boolean validationErrorFlag = validator.validateTransactionDetailsForm(
                    request.getParameter("stockexchangeName"),
                    request.getParameter("stockName"),
                    request.getParameter("type"),
                    request.getParameter("quantity"),
                    request.getParameter("priceLimit"),
                    request.getParameter("dateLimit"),
                    request
                );
                //***************************************************************************
                //Save in DB
                if( validationErrorFlag ) {
                    // Nothing is stored, and the path stays transactionAdd, so the form is
                    // redisplayed with the error flag.
                    request.setAttribute("validationErrorFlag",validationErrorFlag);
                }
                else {
                    transactionFacade.create(transaction);                        
                    transactionFacade.flush();
                    userPath = "/customer/transactionList";
                }
            }
        }

        // Get View URL
        String url = "/WEB-INF/view" + userPath + ".jsp";
        // A path of "/" is answered with a redirect to the application root instead of a forward.
        if(userPath.equals("/")) {
            response.sendRedirect("/WebBroker");
            return;
        }
        try {
            // Forwards to the view chosen above. Any failure is rethrown as a ServletException.
            request.getRequestDispatcher(url).forward(request, response);
        } catch (Exception ex) {
            throw new ServletException(ex);
        }
    }

    /**
     * Whether the portfolio exists and belongs to the signed-in customer.
     */
    private boolean isOwnPortfolio(Portfolio portfolio, HttpServletRequest request) {
        // Returns false for null. Otherwise it compares the owning customer's userName with the
        // principal's name; for example, a portfolio owned by "u1" requested by principal "u2" is
        // rejected.
        return portfolio != null
                && portfolio.getCustomer().getUserName().equals(request.getUserPrincipal().getName());
    }
}
