package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * E-mail of the account whose password is to be reset.
 */
public class ForgotPasswordRequest implements Serializable {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
