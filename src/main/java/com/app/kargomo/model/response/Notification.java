/*
 * Gson fills these fields from a notification reply by reflection; "created_at" maps onto
 * createdAt through the annotation, and the getters only read the values back, since the class has
 * no setters.
 */
package com.app.kargomo.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A notification of the user about one of their cargos (cargoID).
 */
public class Notification {

    private int id;

    private int cargoID;

    private String title;

    private String message;

    /**
     * The time stays the reply's raw text, because nothing here parses it into a date.
     */
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public int getCargoID() {
        return cargoID;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
