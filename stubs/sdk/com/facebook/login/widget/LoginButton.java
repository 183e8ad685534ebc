package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Stand-in for the Facebook SDK's LoginButton: a click starts LoginManager's login from the
// button's activity with the read permissions set on it.
public class LoginButton extends Button {
    private List<String> readPermissions = Collections.emptyList();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(activity(), readPermissions));
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}
