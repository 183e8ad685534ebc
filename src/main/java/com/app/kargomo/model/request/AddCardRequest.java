package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * A card to save: the 16-digit number, the name on it, month "MM" and year "20YY".
 */
public class AddCardRequest implements Serializable {

    private String pan;

    private String name;

    private String expireMonth;

    private String expireYear;

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public String getExpireYear() {
        return expireYear;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }
}
