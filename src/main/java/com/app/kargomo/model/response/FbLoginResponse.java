package com.app.kargomo.model.response;

/**
 * Reply of the Facebook and Google logins. When shouldCompleteRegister is true only socialAccount
 * is filled and the user still has to register with it; otherwise token and user are filled.
 */
public class FbLoginResponse {

    private boolean shouldCompleteRegister;

    private SocialAccount socialAccount;

    private String token;

    private User user;

    public boolean isShouldCompleteRegister() {
        return shouldCompleteRegister;
    }

    public SocialAccount getSocialAccount() {
        return socialAccount;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
