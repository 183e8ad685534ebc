package com.app.kargomo.model.response;

/**
 * Reply of login and register: the session token and the user it belongs to.
 */
public class RegisterResponse {

    private String token;

    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
