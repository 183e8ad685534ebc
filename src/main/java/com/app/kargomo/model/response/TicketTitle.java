package com.app.kargomo.model.response;

import java.io.Serializable;

/**
 * A subject the user can pick for a support ticket.
 */
public class TicketTitle implements Serializable {

    private int id;

    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
