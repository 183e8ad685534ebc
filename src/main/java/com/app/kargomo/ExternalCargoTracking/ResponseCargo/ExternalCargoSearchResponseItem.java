package com.app.kargomo.ExternalCargoTracking.ResponseCargo;

import java.util.ArrayList;

/**
 * Lookup result of one tracking code. name is null when the code is not known to the carrier;
 * movement lists the cargo's steps, oldest first.
 */
public class ExternalCargoSearchResponseItem {
    private int id;
    private String name;
    private String sender;
    private String receiver;
    private String statusSlug;
    private String companySlug;
    private String sendDate;
    private String deliveredDate;
    private ArrayList<ExternalCargoMovementItem> movement;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getStatusSlug() {
        return statusSlug;
    }

    public String getCompanySlug() {
        return companySlug;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public ArrayList<ExternalCargoMovementItem> getMovement() {
        return movement;
    }
}
