/*
 * Serializable price quote for one company: subtotal, currency, logo, note, option and
 * delivery-type prices, and a delivery duration. The duration comes from one of two sources: a raw
 * minute count, or a text such as a count followed by gün, saat or dk. getDeliveryMinutes parses
 * that text into minutes. The result is cached in deliveryTimeInMinutes, and setDeliveryTime
 * clears the cache. deepCopy builds a new quote from the current fields.
 */
package com.app.kargomo.model.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PriceResult implements Serializable {

    private int companyID;

    private String companyName;

    private double subTotal;

    /**
     * Minutes per hour. It is an instance field, not static, and is used by parseDeliveryTime and
     * getDeliveryHours.
     */
    public final int HOURS = 60;

    private int deliveryMinutes;

    /**
     * Cache for the minutes parsed from deliveryTime; -1 means not parsed yet.
     */
    private int deliveryTimeInMinutes = -1;

    private String deliveryTime;
    private String companyLogo;
    private ArrayList<OptionsExtraItem> optionPrices;
    private OptionsExtraItem deliveryTypePrice;
    private String deliveryNote;
    private String currency;

    public PriceResult() {
    }

    /**
     * Passing -1 as deliveryTimeInMinutes leaves the parse to the first getDeliveryMinutes call;
     * any other value is returned as is while deliveryTime is non-empty.
     */
    public PriceResult(int companyID, String companyName, double subTotal, int deliveryMinutes, String deliveryTime, String companyLogo, ArrayList<OptionsExtraItem> optionPrices, OptionsExtraItem deliveryTypePrice, String deliveryNote, String currency, int deliveryTimeInMinutes) {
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

    /**
     * Picks a source in order. If deliveryTime is null or empty, it returns the raw
     * deliveryMinutes. Otherwise it returns the cached count, or runs a fresh parse that fills the
     * cache. A parse giving 0 is cached too, since only -1 marks the cache as empty.
     */
    public int getDeliveryMinutes() {
        return TextUtils.isEmpty(deliveryTime) ? deliveryMinutes : ((deliveryTimeInMinutes != -1) ? deliveryTimeInMinutes : parseDeliveryTime());
    }

    /**
     * Splits on single spaces. For each unit word gün, saat or dk (case ignored), it reads the
     * token before it as a whole number: 1 gün 2 saat 30 dk gives 1*24*60 + 2*60 + 30 = 1590.
     * Other tokens are skipped, so text with no unit word yields 0. A unit word as the first token
     * indexes -1 and throws, and a non-numeric token before a unit throws NumberFormatException.
     */
    public int parseDeliveryTime() {
        int minutes = 0;
        String[] strTime = deliveryTime.split(" ");
        for (int x = 0; x < strTime.length; x++) {
            if (strTime[x].equalsIgnoreCase("gün")) {
                minutes += (Integer.parseInt(strTime[x - 1]) * 24) * HOURS;
            } else if (strTime[x].equalsIgnoreCase("saat")) {
                minutes += Integer.parseInt(strTime[x - 1]) * HOURS;
            } else if (strTime[x].equalsIgnoreCase("dk")) {
                minutes += Integer.parseInt(strTime[x - 1]);
            }
        }
        deliveryTimeInMinutes = minutes;
        return minutes;
    }

    public void setDeliveryMinutes(int deliveryMinutes) {
        this.deliveryMinutes = deliveryMinutes;
    }

    /**
     * Uses the raw deliveryMinutes field, not the parsed text. Integer division drops the
     * remainder, so 150 minutes gives 2.
     */
    public int getDeliveryHours() {
        return deliveryMinutes / HOURS;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Copies each field by assignment, so the copy and this object share the same optionPrices
     * list and deliveryTypePrice object. The parse cache is not carried over; setDeliveryTime
     * leaves it at -1, so the copy parses the text again on demand.
     */
    public PriceResult deepCopy() {
        PriceResult priceResult = new PriceResult();
        priceResult.setCompanyID(companyID);
        priceResult.setCompanyName(companyName);
        priceResult.setDeliveryMinutes(deliveryMinutes);
        priceResult.setDeliveryTime(getDeliveryTime());
        priceResult.setSubTotal(subTotal);
        priceResult.setCompanyLogo(companyLogo);
        priceResult.setOptionPrices(optionPrices);
        priceResult.setDeliveryTypePrice(deliveryTypePrice);
        priceResult.setDeliveryNote(deliveryNote);
        priceResult.setCurrency(currency);
        return priceResult;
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

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
        // The new text is parsed again on the next getDeliveryMinutes.
        this.deliveryTimeInMinutes = -1;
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
}
