/*
 * Holds one price result from a cargo company: identity, subtotal, currency, delivery times and
 * notes, and the extra option prices. It implements Serializable, so an instance can be written as
 * a whole, for example into an Intent extra. Java serialization also writes the list and the
 * OptionsExtraItem fields, so it succeeds only if OptionsExtraItem is itself serializable. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes older serialized copies unreadable.
 */
package com.app.kargomo.Intro;

import com.app.kargomo.model.response.OptionsExtraItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FirstOpenPriceResultModel implements Serializable {

    private int companyID;
    private String companyName;
    /**
     * The amount is a double, and its currency is a separate string; nothing here rounds, formats
     * or links the two.
     */
    private double subTotal;
    private int deliveryMinutes;
    private String deliveryTime;
    private String companyLogo;
    private ArrayList<OptionsExtraItem> optionPrices;
    private OptionsExtraItem deliveryTypePrice;
    private String deliveryNote;
    private String currency;

    /**
     * The only constructor assigns this field, so the -1 initializer never remains after
     * construction; the field holds whatever the caller passes.
     */
    private int deliveryTimeInMinutes = -1;
    /**
     * Declared per instance rather than static, so every object carries it and Java serialization
     * writes it with the other fields; it has no setter and never changes.
     */
    public final int HOURS = 60;

    /**
     * deliveryMinutes, the fourth parameter, and deliveryTimeInMinutes, the last, are both ints,
     * so swapping them at a call site compiles; the optionPrices list reference is stored as
     * given, not copied.
     */
    public FirstOpenPriceResultModel(int companyID, String companyName, double subTotal, int deliveryMinutes, String deliveryTime, String companyLogo, ArrayList<OptionsExtraItem> optionPrices, OptionsExtraItem deliveryTypePrice, String deliveryNote, String currency, int deliveryTimeInMinutes) {
        this.companyID = companyID;
        this.companyName = companyName;
        this.subTotal = subTotal;
        this.deliveryMinutes = deliveryMinutes;
        this.deliveryTime = deliveryTime;
        this.companyLogo = companyLogo;
        this.optionPrices = optionPrices;
        this.deliveryTypePrice = deliveryTypePrice;
        this.deliveryNote = deliveryNote;
        this.currency = currency;
        this.deliveryTimeInMinutes = deliveryTimeInMinutes;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public int getDeliveryMinutes() {
        return deliveryMinutes;
    }

    public void setDeliveryMinutes(int deliveryMinutes) {
        this.deliveryMinutes = deliveryMinutes;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public ArrayList<OptionsExtraItem> getOptionPrices() {
        return optionPrices;
    }

    public void setOptionPrices(ArrayList<OptionsExtraItem> optionPrices) {
        this.optionPrices = optionPrices;
    }

    public OptionsExtraItem getDeliveryTypePrice() {
        return deliveryTypePrice;
    }

    public void setDeliveryTypePrice(OptionsExtraItem deliveryTypePrice) {
        this.deliveryTypePrice = deliveryTypePrice;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getDeliveryTimeInMinutes() {
        return deliveryTimeInMinutes;
    }

    public void setDeliveryTimeInMinutes(int deliveryTimeInMinutes) {
        this.deliveryTimeInMinutes = deliveryTimeInMinutes;
    }

    public int getHOURS() {
        return HOURS;
    }
}
