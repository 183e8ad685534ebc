package com.app.kargomo.model.request;

import java.io.Serializable;

/**
 * Facebook access token sent to log in with Facebook.
 */
public class FbLoginRequest implements Serializable {

    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
