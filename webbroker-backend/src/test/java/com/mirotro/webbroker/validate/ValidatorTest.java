/*
 * Checks the form validators through a request proxy that records every attribute they set. Each
 * validate call returns true when at least one field fails and stores a message key such as
 * customer.city.empty under the field name plus Error; several checks show that a passing field
 * gets an empty string. The map outlives each call, so an assertion reads whatever the last call
 * wrote.
 */
package com.mirotro.webbroker.validate;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class ValidatorTest {
    private final Validator validator = new Validator();
    /**
     * Written only by the request proxy below, whose other methods all return null; one with a
     * primitive return type would throw if the validator called it.
     */
    private final Map<String, Object> attributes = new HashMap<>();
    // Keeps what the Validator sets as request attributes
    private final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {HttpServletRequest.class},
            (proxy, method, args) -> method.getName().equals("setAttribute") ? attributes.put((String) args[0], args[1]) : null);

    private boolean customer(String documentId, String country) {
        return validator.validateCustomerDetailsForm(documentId, "jgarcia", "Joan", "Garcia", "Major 1", "2n",
                "Andorra", "AD500", country, "800000", "j@example.com", request);
    }

    private boolean transaction(String type, String quantity, String priceLimit, String dateLimit) {
        return validator.validateTransactionDetailsForm("MADRID", "TELEFONICA", type, quantity, priceLimit, dateLimit, request);
    }

    /**
     * All fields but the price are fixed valid values, with an empty price limit and date limit.
     */
    private boolean execute(String price) {
        return validator.validateTransactionExecuteForm("MADRID", "TELEFONICA", "ACT", "1", "", price, "", request);
    }

    @Test
    public void requiredFieldsAndLengthLimits() {
        assertTrue(validator.validatePortfolioDetailsForm("", "x".repeat(46), request));
        assertEquals("portfolio.name.empty", attributes.get("nameError"));
        assertEquals("portfolio.longName.tooLong", attributes.get("longNameError"));
        // Twenty characters for the name and forty-five for the long name pass; forty-five is the
        // most the long name takes.
        assertFalse(validator.validatePortfolioDetailsForm("x".repeat(20), "x".repeat(45), request));
        assertEquals("", attributes.get("nameError"));

        // A null document id is reported as empty, like the blank strings.
        assertTrue(validator.validateCustomerDetailsForm(null, "", "", "", "", "", "", "", "", "", "", request));
        for (String field : new String[] {"documentId", "userName", "firstName", "lastName", "address1", "address2",
                "city", "postalCode", "country", "phone", "email"}) {
            assertEquals("customer." + field + ".empty", attributes.get(field + "Error"));
        }
        // Sixteen characters is one over the document id's limit; fifteen passes next.
        assertTrue(customer("x".repeat(16), "AND"));
        assertEquals("customer.documentId.tooLong", attributes.get("documentIdError"));
        assertFalse(customer("x".repeat(15), "AND"));
        assertEquals("", attributes.get("documentIdError"));

        assertTrue(validator.validateTransactionDetailsForm("", "x".repeat(26), "", "", "", "", request));
        assertEquals("transaction.stockexchangeName.empty", attributes.get("stockexchangeNameError"));
        assertEquals("transaction.stockName.tooLong", attributes.get("stockNameError"));
        assertEquals("transaction.type.empty", attributes.get("typeError"));
        assertEquals("transaction.quantity.empty", attributes.get("quantityError"));
    }

    @Test
    public void countryIsOneOfTheThreeCodes() {
        // The country must be a known code as typed: length is checked first, so SPAIN fails as
        // too long, and lower-case esp fails as not valid.
        assertFalse(customer("1A", "ESP"));
        assertTrue(customer("1A", "SPAIN"));
        assertEquals("customer.country.tooLong", attributes.get("countryError"));
        assertTrue(customer("1A", "esp"));
        assertEquals("customer.country.notValid", attributes.get("countryError"));
    }

    @Test
    public void typeIsBuyOrSell() {
        // The type is checked for length before it is matched: BUY has the right length but is no
        // known code, while BUYS is too long.
        assertFalse(transaction("VCT", "1", "", ""));
        assertTrue(transaction("BUY", "1", "", ""));
        assertEquals("transaction.type.notDefined", attributes.get("typeError"));
        assertTrue(transaction("BUYS", "1", "", ""));
        assertEquals("transaction.type.tooLong", attributes.get("typeError"));
    }

    @Test
    public void amountsArePositiveNumbers() {
        // Zero is not positive for the quantity, nor is a negative price limit; an empty price
        // limit passes, since it is optional.
        assertTrue(transaction("ACT", "0", "-2", ""));
        assertEquals("transaction.quantity.mustBePositive", attributes.get("quantityError"));
        assertEquals("transaction.priceLimit.mustBePositive", attributes.get("priceLimitError"));
        // Words and a comma as decimal mark are format errors, while 12.5 with a point passes
        // below.
        assertTrue(transaction("ACT", "ten", "1,5", ""));
        assertEquals("transaction.quantity.formatError", attributes.get("quantityError"));
        assertEquals("transaction.priceLimit.formatError", attributes.get("priceLimitError"));
        assertTrue(transaction("ACT", "1".repeat(16), "", ""));
        assertEquals("transaction.quantity.tooLong", attributes.get("quantityError"));
        assertFalse(transaction("ACT", "0.01", "12.5", ""));
        assertEquals("", attributes.get("priceLimitError"));
    }

    @Test
    public void dateLimitIsOptionalAndAfterToday() {
        // Tomorrow in dd-MM-yyyy, the format the validator parses, found as now plus 86,400,000
        // ms, which is 24 hours.
        String tomorrow = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + 86400000L));
        assertFalse(transaction("ACT", "1", "", tomorrow));
        assertEquals("", attributes.get("dateLimitError"));
        assertTrue(transaction("ACT", "1", "", "01-01-2020"));
        assertEquals("transaction.dateLimit.beforeToday", attributes.get("dateLimitError"));
        assertTrue(transaction("ACT", "1", "", "tomorrow"));
        assertEquals("transaction.dateLimit.formatError", attributes.get("dateLimitError"));
    }

    @Test
    public void executeFormChecksOnlyThePrice() {
        // An empty price passes, so only a given price is checked for being a positive number of
        // the allowed length.
        assertFalse(execute(""));
        assertFalse(execute("0.5"));
        assertTrue(execute("0"));
        assertEquals("transaction.price.mustBePositive", attributes.get("priceError"));
        assertTrue(execute("abc"));
        assertEquals("transaction.price.formatError", attributes.get("priceError"));
        assertTrue(execute("1".repeat(16)));
        assertEquals("transaction.price.tooLong", attributes.get("priceError"));
    }
}
