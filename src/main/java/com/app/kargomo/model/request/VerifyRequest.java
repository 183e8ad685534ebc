package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * The verification code the user typed.
 */
public class VerifyRequest implements Serializable {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
