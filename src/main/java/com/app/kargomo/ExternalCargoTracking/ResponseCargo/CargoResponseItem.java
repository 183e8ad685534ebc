/*
 * Read-only holder whose private fields are exposed only through getters; nothing in the class
 * sets them, so they hold whatever values the object was created with.
 */
package com.app.kargomo.ExternalCargoTracking.ResponseCargo;

/**
 * A tracked cargo of another carrier saved by the user. deliveredDate reads
 * "yyyy-MM-ddTHH:mm:ss".
 */
public class CargoResponseItem {
    /**
     * The id of this saved entry, the same kind of id ExternalCargoDelete takes.
     */
    private String id;
    private String code;
    private String statusSlug;
    private String companySlug;
    private String receiver;
    private String sender;
    /**
     * Kept as the raw text; no part of this class parses it into a date.
     */
    private String deliveredDate;
    /**
     * The snake_case name is used as is, and its getter keeps the same spelling.
     */
    private String user_id;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getStatusSlug() {
        return statusSlug;
    }

    public String getCompanySlug() {
        return companySlug;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getUser_id() {
        return user_id;
    }
}
