package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * Google id token sent to log in with Google.
 */
public class GoogleLoginRequest implements Serializable {

    private String idToken;

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }
}
