/*
 * Serializable record of a user's shipment as read from JSON: status, addresses, tracking code,
 * options, items, company, amount, extra charge, currency and a set of ext_ fields. Gson
 * annotations map several JSON keys onto differently named fields. The delivery duration works as
 * in PriceResult: getDeliveryMinutes falls back to deliveryMinutes when the text is empty, and
 * otherwise parses deliveryTime once and caches the result in deliveryTimeInMinutes. The remaining
 * members are plain getters and setters.
 */
package com.app.kargomo.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class UserPost implements Serializable {

    /**
     * Status codes: -1 and -3 for cancellations, 1 to 9 in sequence, and 11. No status constant
     * has the value 0, -2 or 10.
     */
    public static final int CANCELLED = -1;

    public static final int COMPANY_CANCELLED = -3;

    public static final int WAITING_FOR_PAYMENT = 1;

    public static final int PAYMENT_REJECTED = 2;

    public static final int PAYMENT_APPROVED = 3;

    public static final int WAITING_CONFIRM = 4;

    public static final int CONFIRMED = 5;

    public static final int PICKED = 6;

    public static final int ON_THE_WAY = 7;

    public static final int ON_DELIVERY = 8;

    public static final int DELIVERED = 9;

    /**
     * A separate numbering from the status codes. TYPE_HEADER is 1, the same as
     * WAITING_FOR_PAYMENT, so constants from the two groups must not be mixed in one comparison.
     */
    public static final int TYPE_POST = 0;

    public static final int TYPE_HEADER = 1;

    public static final int ADDITIONAL_PAYMENT = 11;

    private int recyclerType;

    private String title;

    private int status;

    /**
     * Gson reads the JSON key fromAddress into this field. Unannotated fields are matched by their
     * own names under Gson's default naming.
     */
    @SerializedName("fromAddress")
    private Address pickupAddress;

    @SerializedName("toAddress")
    private Address deliveryAddress;

    /**
     * Filled from the JSON key trackCode.
     */
    @SerializedName("trackCode")
    private String trackNo;

    /**
     * options and items start as empty lists, so their getters return a list until a setter or
     * deserialized data replaces them.
     */
    private ArrayList<Integer> options = new ArrayList<>();

    private int pickUp;

    private int delivery;

    private int deliveryType;

    private int companyID;

    ArrayList<Post> items = new ArrayList<>();

    private int id;

    private int fromAddressID;

    private int toAddressID;

    /**
     * amount and additionalPrice are plain doubles; the unit they are in comes only from the
     * separate currency string.
     */
    private double amount;

    /**
     * Filled from the JSON key courierFirm.
     */
    @SerializedName("courierFirm")
    private Company company;

    private int deliveryMinutes;

    /**
     * Cache for the minutes parsed from deliveryTime, with -1 meaning not parsed yet. Only
     * parseDeliveryTime writes it.
     */
    private int deliveryTimeInMinutes = -1;

    private String deliveryTime;

    /**
     * Filled from created_at and kept as the raw string.
     */
    @SerializedName("created_at")
    private String createdAt;

    private double additionalPrice;

    private String additionalReason;

    private String currency;

    /**
     * Boxed Boolean defaulting to false. externalCargoRefresh has no default and stays null until
     * set, so unboxing it without a check throws NullPointerException.
     */
    private Boolean externalCargo = false;

    /**
     * The ext_ fields keep snake_case names, which Gson's default naming uses unchanged as JSON
     * keys. All of them are raw strings, dates included, with no parsing here.
     */
    private String ext_cargo_id;

    private String ext_user_id;

    private String ext_tracking_number;

    private String ext_cargo_status;

    private String ext_carrier;

    private String ext_est_delivery_date;

    private String ext_updated_at;

    private String ext_origin_location;

    private String ext_destination_location;

    private Boolean externalCargoRefresh;


    public Boolean getExternalCargoRefresh() {
        return externalCargoRefresh;
    }

    public void setExternalCargoRefresh(Boolean externalCargoRefresh) {
        this.externalCargoRefresh = externalCargoRefresh;
    }

    public String getExt_cargo_id() {
        return ext_cargo_id;
    }

    public void setExt_cargo_id(String ext_cargo_id) {
        this.ext_cargo_id = ext_cargo_id;
    }

    public String getExt_user_id() {
        return ext_user_id;
    }

    public void setExt_user_id(String ext_user_id) {
        this.ext_user_id = ext_user_id;
    }

    public String getExt_tracking_number() {
        return ext_tracking_number;
    }

    public void setExt_tracking_number(String ext_tracking_number) {
        this.ext_tracking_number = ext_tracking_number;
    }

    public String getExt_cargo_status() {
        return ext_cargo_status;
    }

    public void setExt_cargo_status(String ext_cargo_status) {
        this.ext_cargo_status = ext_cargo_status;
    }

    public String getExt_carrier() {
        return ext_carrier;
    }

    public void setExt_carrier(String ext_carrier) {
        this.ext_carrier = ext_carrier;
    }

    public String getExt_est_delivery_date() {
        return ext_est_delivery_date;
    }

    public void setExt_est_delivery_date(String ext_est_delivery_date) {
        this.ext_est_delivery_date = ext_est_delivery_date;
    }

    public String getExt_updated_at() {
        return ext_updated_at;
    }

    public void setExt_updated_at(String ext_updated_at) {
        this.ext_updated_at = ext_updated_at;
    }

    public String getExt_origin_location() {
        return ext_origin_location;
    }

    public void setExt_origin_location(String ext_origin_location) {
        this.ext_origin_location = ext_origin_location;
    }

    public String getExt_destination_location() {
        return ext_destination_location;
    }

    public void setExt_destination_location(String ext_destination_location) {
        this.ext_destination_location = ext_destination_location;
    }

    public Boolean getExternalCargo() {
        return externalCargo;
    }

    public void setExternalCargo(Boolean externalCargo) {
        this.externalCargo = externalCargo;
    }

    public int getRecyclerType() {
        return recyclerType;
    }

    public void setRecyclerType(int recyclerType) {
        this.recyclerType = recyclerType;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public Address getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(Address pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * Same order as in PriceResult: a null or empty deliveryTime returns deliveryMinutes,
     * otherwise the cached count is returned, otherwise a fresh parse runs and fills the cache.
     */
    public int getDeliveryMinutes() {
        return TextUtils.isEmpty(deliveryTime) ? deliveryMinutes : ((deliveryTimeInMinutes != -1) ? deliveryTimeInMinutes : parseDeliveryTime());
    }

    /**
     * Adds days, hours and minutes for the words gün, saat and dk, each taking the previous
     * space-separated token as an integer: 2 saat 15 dk gives 2*60 + 15 = 135. Unknown tokens add
     * nothing, and a unit word with no number before it throws.
     */
    public int parseDeliveryTime() {
        int minutes = 0;
        String[] strTime = deliveryTime.split(" ");
        for (int x = 0; x < strTime.length; x++) {
            if (strTime[x].equalsIgnoreCase("gün")) {
                minutes += (Integer.parseInt(strTime[x - 1]) * 24) * 60;
            } else if (strTime[x].equalsIgnoreCase("saat")) {
                minutes += Integer.parseInt(strTime[x - 1]) * 60;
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

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Pattern gives a two-digit day, full month name, four-digit year and 24-hour time. Month
     * names follow the default locale read when this object is built.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getAdditionalPrice() {
        return additionalPrice;
    }

    /**
     * Stored as given; nothing in this class adds it to amount.
     */
    public void setAdditionalPrice(double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public String getAdditionalReason() {
        return additionalReason;
    }

    public void setAdditionalReason(String additionalReason) {
        this.additionalReason = additionalReason;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
