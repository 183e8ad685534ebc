package com.app.kargomo.model.response;

import java.io.Serializable;

/**
 * The carrier of a cargo: its name and the URL of its logo.
 */
public class Company implements Serializable {

    private String name;

    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
