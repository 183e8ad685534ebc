package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * Reason the user gives for cancelling a cargo.
 */
public class CancelCargoRequest implements Serializable {

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}
