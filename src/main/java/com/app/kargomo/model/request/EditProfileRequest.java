package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * Profile changes; fields left null are not sent and stay unchanged.
 */
public class EditProfileRequest implements Serializable {

    private String email;

    private String password;

    private String phoneNumber;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
