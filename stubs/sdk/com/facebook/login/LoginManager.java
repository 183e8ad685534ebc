package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

// Stand-in for the Facebook SDK's LoginManager. There is no Facebook app or server here, so the
// login screen it starts for a result (action ACTION_LOGIN, request code REQUEST_CODE, the read
// permissions in EXTRA_PERMISSIONS) is played by whoever answers it, e.g. a test: RESULT_OK with
// EXTRA_ACCESS_TOKEN logs in with that token, RESULT_CANCELED cancels, RESULT_OK without a token
// is an error.
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final int REQUEST_CODE = 0xFB01;

    private static LoginManager instance;
    private AccessToken currentAccessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> {
            String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (token == null) {
                callback.onError(new FacebookException("Login returned no access token"));
            } else {
                currentAccessToken = new AccessToken(token);
                callback.onSuccess(new LoginResult(currentAccessToken));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    // Forgets the logged-in token, so the next login starts anew.
    public void logOut() {
        currentAccessToken = null;
    }
}
