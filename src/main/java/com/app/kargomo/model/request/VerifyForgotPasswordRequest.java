/*
 * Write-only holder for the last step of a password reset, pairing the code the user received with
 * the e-mail and the new password.
 */
package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * Reset code, account e-mail and the new password.
 */
public class VerifyForgotPasswordRequest implements Serializable {

    private String code;

    private String email;

    private String password;

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
