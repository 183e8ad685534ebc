package com.app.kargomo.model.response;

import java.io.Serializable;

/**
 * A Facebook or Google account known to the server. platform names it in the unlink path.
 */
public class SocialAccount implements Serializable {

    private int id;

    private String name;

    private String surname;

    private String email;

    private String platform;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getEmail() {
        return email;
    }

    public String getPlatform() {
        return platform;
    }
}
