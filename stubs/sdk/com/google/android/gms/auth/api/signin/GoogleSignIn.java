package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in for Google Sign-In (play-services-auth). There is no Google account service here, so
// the account picker started with GoogleSignInClient.getSignInIntent (action ACTION_SIGN_IN) is
// played by whoever answers that activity result, e.g. a test: a result Intent holding
// EXTRA_ID_TOKEN signs in with that token; no token means the user backed out, and the task
// fails with ApiException SIGN_IN_CANCELLED.
public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";
    public static final String EXTRA_ID_TOKEN = "idToken";
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data != null ? data.getStringExtra(EXTRA_ID_TOKEN) : null;
        if (idToken == null)
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }
}
