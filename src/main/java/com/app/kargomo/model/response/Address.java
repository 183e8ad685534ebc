/*
 * Holds one saved address with the contact, tax and identity fields of a personal or corporate
 * entry. The itemType field lets the same class also stand for list rows that are not addresses.
 * The empty constructor leaves every field null, false or 0 for setters to fill, while the full
 * one sets all of them at once. getFullAddress is the only derived value; every other member
 * returns or replaces its field as it is. id has a getter but no setter, so only the full
 * constructor or field-level population sets it.
 */
package com.app.kargomo.model.response;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A saved address of the user, also used as a list row. addressType is 0 for personal and 1 for
 * corporate; itemType is the row kind of the address lists: 0 an address, 1 the "add" button, 2 the
 * empty placeholder.
 */
public class Address implements Serializable {

    private int id;

    /**
     * Title the user gives the address.
     */
    private String name;

    private String fullName;

    private String companyName;

    private String country;

    private String city;

    private String district;

    private String neighborhood;

    private String postalCode;

    private String addressLine1;

    private String addressLine2;

    private String phone;

    private String taxOffice;

    private String taxNo;

    private String idNo;

    private String email;

    /**
     * One-line address as the server writes it; getFullAddress builds it from the parts when empty.
     */
    private String fullAddress;

    /**
     * Set apart from addressType; nothing in this class keeps the two in step.
     */
    private boolean individual;

    private int addressType;

    private int itemType;

    /**
     * Leaves all parts null, so getFullAddress then returns an empty string.
     */
    public Address() {
    }

    /**
     * Parameter order differs from field order (city before country, district after addressLine1),
     * so callers must follow this signature, not the field list.
     */
    public Address(int id, String name, String fullName, String city, String country, String companyName,
                   String neighborhood, String postalCode, String addressLine1, String district,
                   String addressLine2, String phone, String fullAddress, String idNo, String email,
                   boolean individual, String taxOffice, String taxNo, int itemType, int addressType) {
        this.id = id;
        this.name = name;
        this.fullName = fullName;
        this.city = city;
        this.country = country;
        this.companyName = companyName;
        this.neighborhood = neighborhood;
        this.postalCode = postalCode;
        this.addressLine1 = addressLine1;
        this.district = district;
        this.addressLine2 = addressLine2;
        this.phone = phone;
        this.fullAddress = fullAddress;
        this.idNo = idNo;
        this.email = email;
        this.individual = individual;
        this.taxOffice = taxOffice;
        this.taxNo = taxNo;
        this.itemType = itemType;
        this.addressType = addressType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTaxOffice() {
        return taxOffice;
    }

    public void setTaxOffice(String taxOffice) {
        this.taxOffice = taxOffice;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    /**
     * The server's one-line address, or else the non-empty parts joined with ", " in the order
     * line 1, line 2, neighborhood, "postal code district", city.
     */
    public String getFullAddress() {
        // A non-empty server string wins even if setters later changed the parts.
        if (!TextUtils.isEmpty(fullAddress))
            return fullAddress;
        StringBuilder builder = new StringBuilder();
        String separator = "";
        // postalCode "12345" with district "Centre" gives "12345 Centre"; with only one of them
        // set, that one alone is used; with neither, null results and the loop skips it.
        String districtPart = TextUtils.isEmpty(postalCode) ? district
                : (TextUtils.isEmpty(district) ? postalCode : postalCode + " " + district);
        for (String part : new String[]{addressLine1, addressLine2, neighborhood, districtPart, city}) {
            // Null and empty parts are skipped, and the separator is set only after the first part
            // written, so there is no leading or doubled ", ".
            if (!TextUtils.isEmpty(part)) {
                builder.append(separator).append(part);
                separator = ", ";
            }
        }
        return builder.toString();
    }

    public boolean isIndividual() {
        return individual;
    }

    public void setIndividual(boolean individual) {
        this.individual = individual;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
