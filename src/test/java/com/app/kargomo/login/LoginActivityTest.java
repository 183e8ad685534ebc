package com.app.kargomo.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.kargomo.R;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.custom.DatePickerDialogFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AccountTestCase {

    @Test
    public void googleUserFinishesRegistration() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.googleButton));
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, picker.getAction());
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "mehmet.demir@example.com"));
        waitUntil("register screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EmailRegisterActivity reg = follow(EmailRegisterActivity.class);
        assertEquals("Mehmet", reg.nameInput.getText().toString());
        assertEquals("mehmet.demir@example.com", reg.emailInput.getText().toString());
        click(reg.bdayInput);
        DatePickerDialog date = (DatePickerDialog) shownFragment(reg, DatePickerDialogFragment.class).getDialog();
        date.updateDate(1988, 2, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(reg.idNoInput, "12345678901");
        type(reg.phoneInput, "5321112233");
        type(reg.passwordInput, "GucluParola1");
        type(reg.passwordAgainInput, "GucluParola1");
        click(reg.findViewById(R.id.agreementHolder));
        click(reg.findViewById(R.id.kvkkHolder));
        click(reg.submitButton);
        waitUntil("verify dialog", () -> shownFragment(reg, VerifyDialogFragment.class) != null);
        VerifyDialogFragment verify = shownFragment(reg, VerifyDialogFragment.class);
        enterCode(verify.getView(), Backend.code("mehmet.demir@example.com", "register"));
        click(verify.closeButton);
        waitUntil("verified", reg::isFinishing);
        returnResult(login, reg);
        waitUntil("push id", login::isFinishing);
        follow(MainActivity.class);
        System.out.println(Backend.log());
    }

    @Test
    public void facebookUserLogsIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String sa = Backend.call("POST", "v1/user/login/facebook", "{\"accessToken\":\"fb-ali@example.com\"}");
        System.out.println(sa);
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.facebookButton));
        Intent fb = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginManager.ACTION_LOGIN, fb.getAction());
        shadowOf(login).receiveResult(fb, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-ali@example.com"));
        waitUntil("register screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EmailRegisterActivity reg = follow(EmailRegisterActivity.class);
        System.out.println(reg.nameInput.getText());
    }
}
