package com.app.kargomo.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.app.kargomo.R;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EmailLoginActivityTest extends AccountTestCase {

    @Test
    public void userLogsInWithEmailAndPassword() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        registerVerified("ayse@example.com", "Parola12345");
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.emailButton));
        EmailLoginActivity email = follow(EmailLoginActivity.class);
        type(email.emailInput, "ayse@example.com");
        click(email.loginButton);
        type(email.passwordInput, "Parola12345");
        click(email.findViewById(R.id.registerButton));
        waitUntil("login", email::isFinishing);
        returnResult(login, email);
        waitUntil("push id", login::isFinishing);
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        System.out.println(Backend.log());
    }
}
