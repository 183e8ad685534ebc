/*
 * Write-only holder for the login form's e-mail and password, set through setters before the
 * request is sent.
 */
package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * E-mail and password of a login.
 */
public class LoginRequest implements Serializable {

    private String email;

    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
