/*
 * Gives callers read access to customers, portfolios, positions, countries and transactions by
 * delegating to five entity facades handed in through setters. Each facade field stays null until
 * its setter runs, so a caller must wire every facade a method touches before calling that method.
 * Portfolio, position and transaction lists come from the relationship getters of entities the
 * caller passes in, not from facade queries. Positions are copied into PositionStock objects
 * before they are returned.
 */
package com.mirotro.webbroker.service;

import com.mirotro.webbroker.entity.Country;
import com.mirotro.webbroker.entity.Customer;
import com.mirotro.webbroker.entity.Portfolio;
import com.mirotro.webbroker.entity.Position;
import com.mirotro.webbroker.entity.Transaction;
import com.mirotro.webbroker.session.CountryFacade;
import com.mirotro.webbroker.session.CustomerFacade;
import com.mirotro.webbroker.session.PortfolioFacade;
import com.mirotro.webbroker.session.PositionFacade;
import com.mirotro.webbroker.session.TransactionFacade;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;

@Stateless
public class WebBrokerService {
	
	// Facades
	
	private CustomerFacade customerFacade;
    private PortfolioFacade portfolioFacade;
    private PositionFacade positionFacade;
    private TransactionFacade transactionFacade;
    private CountryFacade countryFacade;
    
    /**
     * Only the customer facade's flush mode is changed; the other facades are not touched here.
     */
    public void setFlushMode() {
        this.customerFacade.setFlushMode();
    }
    
    // Setters
    
    public void setCustomerFacade(CustomerFacade customerFacade) {
    	this.customerFacade = customerFacade;
    }
    
    public void setPortfolioFacade(PortfolioFacade portfolioFacade) {
    	this.portfolioFacade = portfolioFacade;
    }
    
    public void setPositionFacade(PositionFacade positionFacade) {
    	this.positionFacade = positionFacade;
    }
    
    public void setTransactionFacade(TransactionFacade transactionFacade) {
    	this.transactionFacade = transactionFacade;
    }
    
    public void setCountryFacade(CountryFacade countryFacade) {
    	this.countryFacade = countryFacade;
    }
    
    // -        C U S T O M E R     -
    
    public Customer getCustomerByUserName(String userName) {
    	// Loads every customer and scans them one by one; the null check keeps the first match, so
    	// with user names ann, bob, ann the first ann is returned and the later one is ignored.
    	// Returns null when no name matches or there are no customers.
    	Collection<Customer> customers = this.customerFacade.findAll();
    	Customer customer = null;
    	for (Iterator<Customer> it = customers.iterator(); it.hasNext(); ) {
    		Customer cust = it.next();
    		if (customer == null && cust.getUserName().equals(userName)) {
    			customer = cust;
    		}
    	}
    	return customer;
    }
    
    public Customer getCustomerByPrincipal(Principal principal) {
    	// The authenticated principal's name is treated as the customer user name; no match yields
    	// null.
    	return getCustomerByUserName(principal.getName());
    }
    
    // -        P O R T F O L I O         -
    
    public Collection<Portfolio> getCustomerPortfolioList(Customer customer) {
    	return customer.getPortfolioCollection();
    }
    
    public Portfolio getPortfolioById(Integer portfolioId) {
    	return this.portfolioFacade.find(portfolioId);
    }
    
    // -        P O S I T I O N           -
    
    public Collection<PositionStock> getPositionList(Portfolio portfolio) {
    	// Builds a new list of flat PositionStock copies, one per position, in the order the
    	// portfolio's collection iterates; an empty collection gives an empty list.
    	Collection<PositionStock> positionStockList = new ArrayList<PositionStock>();
    	Collection<Position> positionList = portfolio.getPositionCollection();
    	for (Iterator<Position> it = positionList.iterator(); it.hasNext(); ) {
    		Position position = it.next();
    		PositionStock positionStock = new PositionStock();
    		positionStock.setId(position.getId());
    		// Only the stock's id and name and the portfolio's id are read from the related
    		// entities, navigating both relations once per position.
    		positionStock.setStockId(position.getStock().getId());
    		positionStock.setStockName(position.getStock().getName());
    		positionStock.setQuantity(position.getQuantity());
    		positionStock.setAveragePurchaseValue(position.getAveragePurchaseValue());
    		positionStock.setAverageSaleValue(position.getAverageSaleValue());
    		positionStock.setStartDate(position.getStartDate());
    		positionStock.setEndDate(position.getEndDate());
    		positionStock.setState(position.getState());
    		positionStock.setPortfolioId(position.getPortfolio().getId());
    		positionStockList.add(positionStock);
    	}
    	return positionStockList;
    }
    
    public Position getPositionById(Integer positionId) {
    	return this.positionFacade.find(positionId);
    }
    
    public Collection<Transaction> getPositionTransactionList(Position position) {
    	return position.getTransactionCollection();
    }
    
    // -        C O U N T R Y           -
    
    public Country getCountryById(String countryId) {
    	return this.countryFacade.find(countryId);
    }
    
    public Collection<Country> getCountryList() {
    	return this.countryFacade.findAll();
    }
    
    // -        T R A N S A C T I O N           -
        
    public Collection<Transaction> getTransactionList() {
    	return this.transactionFacade.findAll();
    }
    
}
