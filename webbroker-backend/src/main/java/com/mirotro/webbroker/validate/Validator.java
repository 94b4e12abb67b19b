/*
 * Checks submitted form strings field by field and reports problems as message keys stored as
 * request attributes, one attribute per field, with an empty string meaning that field passed.
 * Every check runs even after an earlier one fails, so all errors are reported at once, and each
 * method returns true when at least one field failed. Text fields follow one pattern: null or
 * empty gives an .empty key, longer than the field's limit gives .tooLong. Numeric and date fields
 * are parsed into instance fields shared by all calls on the same Validator.
 */
package com.mirotro.webbroker.validate;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class Validator {
	
	/**
	 * Day-month-year with dashes; only dateLimit is parsed with it.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	Date date;
	BigDecimal bigDecimal;
	
	/**
	 * Name may hold 1 to 20 characters and longName 1 to 45; for example a 21-character name sets
	 * nameError to portfolio.name.tooLong while longNameError can still come back empty.
	 */
	public boolean validatePortfolioDetailsForm(String name, 
												String longName, 
												HttpServletRequest request) {
		boolean errorFlag = false;
		String nameError = "";
		String longNameError = "";
		
		// name validation
		if (name != null && !name.equals("")) {
	    	if (name.length() > 20) {
	        	nameError = "portfolio.name.tooLong";
	        	errorFlag = true;
	    	}
	    } else {
	    	nameError = "portfolio.name.empty";
	    	errorFlag = true;
	    }

	    // longName validation
	    if (longName != null && !longName.equals("")) {
	    	if (longName.length() > 45) {
	        	longNameError = "portfolio.longName.tooLong";
	        	errorFlag = true;
	    	}
	    } else {
	    	longNameError = "portfolio.longName.empty";
	    	errorFlag = true;
	    }
	    
	    // Both attributes are set on every call, with an empty string for a field that passed.
	    request.setAttribute("nameError", nameError);
	    request.setAttribute("longNameError", longNameError);
	    
	    return errorFlag;
		
	}
	
	/**
	 * Every field is required; limits are 15 characters for documentId and userName, 20 for
	 * firstName, 3 for country and 45 for the rest, so a blank address2 is reported as
	 * customer.address2.empty.
	 */
	public boolean validateCustomerDetailsForm(String documentId, 
												String userName, 
												String firstName,
												String lastName,
												String address1,
												String address2,
												String city,
												String postalCode,
												String country,
												String phone,
												String email,
												HttpServletRequest request) {
		
		boolean errorFlag = false;
		String documentIdError = "";
		String userNameError = "";
		String firstNameError = "";
		String lastNameError = "";
		String address1Error = "";
		String address2Error = "";
		String cityError = "";
		String postalCodeError = "";
		String countryError = "";
		String phoneError = "";
		String emailError = "";
		 
		// documentId	 
		if (documentId != null && !documentId.equals("")) {
	    	if (documentId.length() > 15) {
	    		documentIdError = "customer.documentId.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	documentIdError = "customer.documentId.empty";
	    	errorFlag = true;
	    }
		
		// userName
	    if (userName != null && !userName.equals("")) {
	    	if (userName.length() > 15) {
	    		userNameError = "customer.userName.tooLong";
	    		errorFlag = true;	    		
	    	}
	    } else {
	    	userNameError = "customer.userName.empty";
	    	errorFlag = true;
	    }
	    
		// firstName
	    if (firstName != null && !firstName.equals("")) {
	    	if (firstName.length() > 20) {
	    		firstNameError = "customer.firstName.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	firstNameError = "customer.firstName.empty";
	    	errorFlag = true;
	    }
	    	    
		// lastName
	    if (lastName != null && !lastName.equals("")) {
	    	if (lastName.length() > 45) {
	    		lastNameError = "customer.lastName.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	lastNameError = "customer.lastName.empty";
	    	errorFlag = true;
	    }
	    
		// address1
	    if (address1 != null && !address1.equals("")) {
	    	if (address1.length() > 45) {
	    		address1Error = "customer.address1.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	address1Error = "customer.address1.empty";
	    	errorFlag = true;
	    }
	    
		// address2
	    if (address2 != null && !address2.equals("")) {
	    	if (address2.length() > 45) {
	    		address2Error = "customer.address2.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	address2Error = "customer.address2.empty";
	    	errorFlag = true;
	    }
	    
		// city
	    if (city != null && !city.equals("")) {
	    	if (city.length() > 45) {
	    		cityError = "customer.city.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	cityError = "customer.city.empty";
	    	errorFlag = true;
	    }
	    
		// postalCode
	    if (postalCode != null && !postalCode.equals("")) {
	    	if (postalCode.length() > 45) {
	    		postalCodeError = "customer.postalCode.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	postalCodeError = "customer.postalCode.empty";
	    	errorFlag = true;
	    }
    		
		// country
	    if (country != null && !country.equals("")) {
	    	// Length is tested before the code list, so a four-letter country gets tooLong and
	    	// never notValid; a value of three or fewer characters must equal AND, ESP or USA
	    	// exactly, so lowercase esp fails as notValid.
	    	if (country.length() > 3) {
	    		countryError = "customer.country.tooLong";
	    		errorFlag = true;
	    	} else if (!country.equals("AND") && !country.equals("ESP") && !country.equals("USA")) {
	    		countryError = "customer.country.notValid";
	    		errorFlag = true;	    		
	    	}
	    } else {
	    	countryError = "customer.country.empty";
	    	errorFlag = true;
	    }
	    
		// phone
	    if (phone != null && !phone.equals("")) {
	    	if (phone.length() > 45) {
	    		phoneError = "customer.phone.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	phoneError = "customer.phone.empty";
	    	errorFlag = true;
	    }
	    
		// email
	    if (email != null && !email.equals("")) {
	    	if (email.length() > 45) {
	    		emailError = "customer.email.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	emailError = "customer.email.empty";
	    	errorFlag = true;
	    }
	    
	    // All eleven error attributes are written on every call, empty ones included.
	    request.setAttribute("documentIdError", documentIdError);
	    request.setAttribute("userNameError", userNameError);
	    request.setAttribute("firstNameError", firstNameError);
	    request.setAttribute("lastNameError", lastNameError);
	    request.setAttribute("address1Error", address1Error);
	    request.setAttribute("address2Error", address2Error);
	    request.setAttribute("cityError", cityError);
	    request.setAttribute("postalCodeError", postalCodeError);
	    request.setAttribute("countryError", countryError);
	    request.setAttribute("phoneError", phoneError);
	    request.setAttribute("emailError", emailError);
	    
	    return errorFlag;
		
	}

	/**
	 * Exchange name, stock name, type and quantity are required; priceLimit and dateLimit are
	 * optional and produce no error key when null or empty.
	 */
	public boolean validateTransactionDetailsForm(String stockexchangeName, 
											   	String stockName, 
												String type,
												String quantity,
												String priceLimit,
												String dateLimit,
												HttpServletRequest request) {
		boolean errorFlag = false;
		String stockexchangeNameError = "";
		String stockNameError = "";
		String typeError = "";
		String quantityError = "";
		String priceLimitError = "";
		String dateLimitError = "";
		 
		// stockexchangeName	 
		if (stockexchangeName != null && !stockexchangeName.equals("")) {
	    	if (stockexchangeName.length() > 20) {
	    		stockexchangeNameError = "transaction.stockexchangeName.tooLong";
	    		errorFlag = true;
	    	}
	    } else {
	    	stockexchangeNameError = "transaction.stockexchangeName.empty";
	    	errorFlag = true;
	    }
		
		// stockName
	    if (stockName != null && !stockName.equals("")) {
	    	if (stockName.length() > 25) {
	    		stockNameError = "transaction.stockName.tooLong";
	    		errorFlag = true;	    		
	    	}
	    } else {
	    	stockNameError = "transaction.stockName.empty";
	    	errorFlag = true;
	    }
	    
		// type
	    if (type != null && !type.equals("")) {
	    	// Type passes only as exactly ACT or VCT; anything else of up to three characters,
	    	// such as act, gives notDefined.
	    	if (type.length() > 3) {
	    		typeError = "transaction.type.tooLong";
	    		errorFlag = true;
	    	} else if (!type.equals("ACT") && !type.equals("VCT")) {
	    		typeError = "transaction.type.notDefined";
	    		errorFlag = true;	    		
	    	}
	    } else {
	    	typeError = "transaction.type.empty";
	    	errorFlag = true;
	    }
	    	    
		// quantity
	    if (quantity != null && !quantity.equals("")) {
	        // Length is checked before parsing, so a 16-character string gets tooLong even if it
	        // is a valid number.
	        if (quantity.length() > 15) {
	    		quantityError = "transaction.quantity.tooLong";
	    		errorFlag = true;
	    	} else {
	    		try {
	            	// BigDecimal throws on text that is not a decimal number, which becomes
	            	// formatError; compareTo below 1 means the value is zero or negative, so 0 and
	            	// -2 give mustBePositive while 0.001 passes.
	            	bigDecimal = new BigDecimal(quantity);
	            	if (bigDecimal.compareTo(BigDecimal.ZERO) < 1) {
	            		quantityError = "transaction.quantity.mustBePositive";
	            		errorFlag = true;
	            	}
	            } catch (Exception e) {
	            	quantityError = "transaction.quantity.formatError";
	            	errorFlag = true;
	            }
	    	}
	    } else {
	    	quantityError = "transaction.quantity.empty";
	    	errorFlag = true;
	    }
	    
		// priceLimit
	    if (priceLimit != null && !priceLimit.equals("")) {
		    if (priceLimit.length() > 15) {
		    	priceLimitError = "transaction.priceLimit.tooLong";
		    	errorFlag = true;
		    } else {
	    		try {
	        		// Same parsing rule as quantity: 0 is rejected as mustBePositive, and text
	        		// such as 1,5 with a comma fails as formatError.
	        		bigDecimal = new BigDecimal(priceLimit);
	            	if (bigDecimal.compareTo(BigDecimal.ZERO) < 1) {
	            		priceLimitError = "transaction.priceLimit.mustBePositive";
	            		errorFlag = true;
	            	}
	            } catch (Exception e) {
	            	priceLimitError = "transaction.priceLimit.formatError";
	            	errorFlag = true;
	            }
		    }
	    }
	    
		// dateLimit
	    if (dateLimit != null && !dateLimit.equals("")) {
		    	try {
	    			// A parsed date is midnight at the start of that day and new Date() is the
	    			// current instant, so a limit equal to today is already before now and is
	    			// reported as beforeToday; only later days pass. Text the format cannot parse
	    			// makes parse throw, caught as formatError.
	    			date = sdf.parse(dateLimit);	    			
		    		if (date.before(new Date())) {
		        		dateLimitError = "transaction.dateLimit.beforeToday";
		        		errorFlag = true;
		    		}
	            } catch (Exception e) {
	            	dateLimitError = "transaction.dateLimit.formatError";
	            	errorFlag = true;
	            }
	    }
	    
	    // All six error attributes are set on every call; optional fields that were skipped keep
	    // an empty string.
	    request.setAttribute("stockexchangeNameError", stockexchangeNameError);
	    request.setAttribute("stockNameError", stockNameError);
	    request.setAttribute("typeError", typeError);
	    request.setAttribute("quantityError", quantityError);
	    request.setAttribute("priceLimitError", priceLimitError);
	    request.setAttribute("dateLimitError", dateLimitError);
	    
	    return errorFlag;
		
	}
	

	/**
	 * Only price is validated here: it is optional, but when present it must be at most 15
	 * characters and parse as a decimal greater than zero, following the same steps as priceLimit.
	 */
	public boolean validateTransactionExecuteForm(String stockexchangeName,
											   String stockName,
											   String type,
											   String quantity,
											   String priceLimit,
											   String price,
											   String dateLimit,
											   HttpServletRequest request) {
		boolean errorFlag = false;
		String priceError = "";
		
	    if (price != null && !price.equals("")) {
		    if (price.length() > 15) {
		    	priceError = "transaction.price.tooLong";
		    	errorFlag = true;
		    } else {
	    		try {
	        		bigDecimal = new BigDecimal(price);
	            	if (bigDecimal.compareTo(BigDecimal.ZERO) < 1) {
	            		priceError = "transaction.price.mustBePositive";
	            		errorFlag = true;
	            	}
	            } catch (Exception e) {
	            	priceError = "transaction.price.formatError";
	            	errorFlag = true;
	            }
		    }
	    }
	    
	    // Only priceError is set by this method, empty when price is absent or valid.
	    request.setAttribute("priceError", priceError);
	    
	    return errorFlag;
		
	}

}
