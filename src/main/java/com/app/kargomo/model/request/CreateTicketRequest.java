package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * A support ticket: the chosen subject's id and the message.
 */
public class CreateTicketRequest implements Serializable {

    private int titleID;

    private String content;

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
