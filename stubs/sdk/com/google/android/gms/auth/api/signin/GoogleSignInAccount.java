package com.google.android.gms.auth.api.signin;

// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account's ID token, which the
// app sends to its server.
public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
