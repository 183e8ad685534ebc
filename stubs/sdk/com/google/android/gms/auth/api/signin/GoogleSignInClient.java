package com.google.android.gms.auth.api.signin;

import android.content.Intent;

// Stand-in for Google Sign-In's GoogleSignInClient: makes the intent of the account picker,
// carrying what the options ask for (see GoogleSignIn for how it is answered).
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.requestEmail);
    }
}
