/*
 * Holds the inputs for a price calculation: delivery type, start and end coordinates, whether
 * pickup and delivery use a branch or an address, a sending date, the chosen option codes and the
 * posts being sent. The static constants are the int codes these fields take. Serializable lets
 * the request be passed between screens in intent extras.
 */
package com.app.kargomo.model.request;

import com.app.kargomo.model.response.Post;

import java.io.Serializable;
import java.util.ArrayList;

public class CalculatePriceRequest implements Serializable {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_EXPRESS = 2;

    public static final int TYPE_SAME_DAY = 1;
    public static final int TYPE_STANDARD = 3;

    public static final int TYPE_SHARED = 4;

    /**
     * Pickup and delivery use 1 for a branch and 0 for an address, so an unset int field reads as
     * address.
     */
    public static final int PICKUP_BRANCH = 1;
    public static final int PICKUP_ADDRESS = 0;

    public static final int DELIVERY_BRANCH = 1;
    public static final int DELIVERY_ADDRESS = 0;

    /**
     * Codes collected in the options list, one entry for each chosen option.
     */
    public static final int OPT_ENVELOPE = 1;
    public static final int OPT_AIRBAG = 2;
    public static final int OPT_SMS = 3;
    public static final int OPT_SIGN = 4;
    public static final int OPT_INSURANCE = 5;
    public static final int OPT_COLD = 6;
    public static final int OPT_LIQUID = 7;
    public static final int OPT_BOX = 8;
    public static final int OPT_RETURN = 9;

    public static final int OPT_FURN_LIFT_DEP = 9;
    public static final int OPT_FURN_PACKAGING = 10;
    public static final int OPT_FURN_MONTAGE = 11;
    public static final int OPT_FURN_LIFT_ARR = 12;
    public static final int OPT_FURN_INSURANCE = 13;
    public static final int OPT_FURN_BOX = 14;

    private int deliveryType;
    private RequestLatLng fromLatLng;
    private RequestLatLng toLatLng;
    private int pickUp;
    private int delivery;
    private String sendingDate;
    /**
     * Both lists start empty rather than null, so callers can add to them at once; the setters
     * replace them.
     */
    private ArrayList<Integer> options = new ArrayList<>();
    ArrayList<Post> items = new ArrayList<>();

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

    public int getPickup() {
        return pickUp;
    }

    public void setPickup(int pickup) {
        this.pickUp = pickup;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    /**
     * Returns the held list itself, so adding to it changes this request.
     */
    public ArrayList<Integer> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Integer> options) {
        this.options = options;
    }

    /**
     * Also the held list, so posts added here travel with the request.
     */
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
