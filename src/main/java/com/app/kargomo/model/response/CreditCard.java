/*
 * Holds a saved card as the server describes it, with one getter and one setter per field and no
 * logic of its own. The masked number and the expiry string are kept and returned exactly as
 * received. cardType, type, bank, method and label are plain values; nothing in this class
 * interprets or checks them.
 */
package com.app.kargomo.model.response;

import java.io.Serializable;

/**
 * A saved payment card. cardNo is the masked number the server returns; expiry reads "MM/YY".
 */
public class CreditCard implements Serializable {

    private int id;

    private int userID;

    private String name;

    /**
     * Kept as text so mask characters and leading zeros survive unchanged.
     */
    private String cardNo;

    private int cardType;

    private String method;

    /**
     * Stored as one string; nothing here splits it into month and year or compares it with the
     * current date.
     */
    private String expiry;

    private String label;

    private int bank;

    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getBank() {
        return bank;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
