/*
 * Mutable, serializable holder for the fields of a cargo save request: pickup and delivery values,
 * from, to and invoice address ids, card and company ids, delivery type, note, sending date,
 * selected option ids, two coordinate objects and the list of Post items. It has only plain
 * getters and setters. Nothing is checked or derived, so callers must fill every field the
 * receiver needs before passing it on.
 */
package com.app.kargomo.model.request;

import com.app.kargomo.model.response.Post;

import java.io.Serializable;
import java.util.ArrayList;

public class SaveCargoRequest implements Serializable {

    /**
     * The int fields default to 0 when never set, so an unset id or flag is carried as 0 rather
     * than being absent.
     */
    private int pickUp;

    private int delivery;

    private int invoiceAddressID;

    private int cardID;

    private int companyID;

    private int deliveryType;

    private int fromAddressID;

    private int toAddressID;

    private String deliverynote;

    /**
     * Kept as a plain string; no format is checked or parsed here, so the caller must supply
     * whatever form the receiver expects.
     */
    private String sendingDate;

    /**
     * Starts as an empty list, so getOptions returns a usable list until setOptions replaces it,
     * possibly with null.
     */
    private ArrayList<Integer> options = new ArrayList<>();

    private RequestLatLng fromLatLng;

    private RequestLatLng toLatLng;

    /**
     * Package-private, unlike the other fields, and also starts empty; setItems stores the
     * caller's list itself by assignment.
     */
    ArrayList<Post> items = new ArrayList<>();

    public String getDeliverynote() {
        return deliverynote;
    }

    public void setDeliverynote(String deliverynote) {
        this.deliverynote = deliverynote;
    }

    /**
     * Returns the stored list itself, so adding ids to the result changes this request.
     */
    public ArrayList<Integer> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Integer> options) {
        this.options = options;
    }

    public int getPickUp() {
        return pickUp;
    }

    public void setPickUp(int pickUp) {
        this.pickUp = pickUp;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }


    public RequestLatLng getFromLatLng() {
        return fromLatLng;
    }

    public void setFromLatLng(RequestLatLng fromLatLng) {
        this.fromLatLng = fromLatLng;
    }

    public RequestLatLng getToLatLng() {
        return toLatLng;
    }

    public void setToLatLng(RequestLatLng toLatLng) {
        this.toLatLng = toLatLng;
    }

    public int getFromAddressID() {
        return fromAddressID;
    }

    public void setFromAddressID(int fromAddressID) {
        this.fromAddressID = fromAddressID;
    }

    public int getToAddressID() {
        return toAddressID;
    }

    public void setToAddressID(int toAddressID) {
        this.toAddressID = toAddressID;
    }

    public int getInvoiceAddressID() {
        return invoiceAddressID;
    }

    public void setInvoiceAddressID(int invoiceAddressID) {
        this.invoiceAddressID = invoiceAddressID;
    }

    public int getCardID() {
        return cardID;
    }

    public void setCardID(int cardID) {
        this.cardID = cardID;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public ArrayList<Post> getItems() {
        return items;
    }

    public void setItems(ArrayList<Post> items) {
        this.items = items;
    }

    public String getSendingDate() {
        return sendingDate;
    }

    public void setSendingDate(String sendingDate) {
        this.sendingDate = sendingDate;
    }
}
