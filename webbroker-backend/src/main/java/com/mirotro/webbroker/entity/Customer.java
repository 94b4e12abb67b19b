/*
 * Maps a customer row for JPA, keyed by a database-generated identity and linked to one country
 * and to the portfolios that point back at it. The id and the portfolio list have no setters;
 * every other column can be written. The named query selects the customers whose user name matches
 * exactly.
 */
package com.mirotro.webbroker.entity;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

@Entity
@NamedQuery(name = "Customer.findByUserName", query = "SELECT c FROM Customer c WHERE c.userName = :userName")
public class Customer implements Serializable {
    /**
     * Filled in by the database on insert, so it stays null on a customer object that has not been
     * stored; there is no setter.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String documentId;
    private String userName;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String postalCode;
    /**
     * Owning side of the link: the country's key is written into the customer row, so a customer's
     * country is changed here.
     */
    @ManyToOne
    private Country country;
    private String phone;
    private String email;
    /**
     * Inverse side, owned by Portfolio.customer: to attach a portfolio, set its customer, since
     * adding to this collection alone writes nothing.
     */
    @OneToMany(mappedBy = "customer")
    private Collection<Portfolio> portfolioCollection;

    public Integer getId() {
        return id;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Collection<Portfolio> getPortfolioCollection() {
        return portfolioCollection;
    }
}
