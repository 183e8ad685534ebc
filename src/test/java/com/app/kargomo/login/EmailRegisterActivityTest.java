package com.app.kargomo.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.app.kargomo.R;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.custom.DatePickerDialogFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class EmailRegisterActivityTest extends AccountTestCase {

    @Test
    public void newUserRegistersAndVerifiesThePhoneWithAResentCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.emailButton));
        EmailLoginActivity email = follow(EmailLoginActivity.class);
        click(email.findViewById(R.id.registerButton));
        EmailRegisterActivity reg = follow(EmailRegisterActivity.class);
        type(reg.nameInput, "Mehmet");
        type(reg.lastnameInput, "Demir");
        click(reg.bdayInput);
        DatePickerDialog picker = (DatePickerDialog) shownFragment(reg, DatePickerDialogFragment.class).getDialog();
        picker.updateDate(1988, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1988-03-09", reg.bdayInput.getText().toString());
        type(reg.idNoInput, "12345678901");
        type(reg.phoneInput, "5321112233");
        type(reg.emailInput, "mehmet@example.com");
        type(reg.passwordInput, "GucluParola1");
        type(reg.passwordAgainInput, "GucluParola1");
        click(reg.findViewById(R.id.agreementHolder));
        click(reg.findViewById(R.id.kvkkHolder));
        click(reg.submitButton);
        waitUntil("verify dialog", () -> shownFragment(reg, VerifyDialogFragment.class) != null);
        VerifyDialogFragment verify = shownFragment(reg, VerifyDialogFragment.class);
        String first = Backend.code("mehmet@example.com", "register");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        System.out.println("resend text: " + verify.resendText.getText());
        click(verify.resendText);
        waitUntil("resend", () -> !Backend.code("mehmet@example.com", "register").equals(first));
        enterCode(verify.getView(), Backend.code("mehmet@example.com", "register"));
        click(verify.closeButton);
        waitUntil("verified", reg::isFinishing);
        returnResult(email, reg);
        assertTrue(email.isFinishing());
        returnResult(login, email);
        waitUntil("push id", login::isFinishing);
        follow(MainActivity.class);
        System.out.println(Backend.log());
    }
}
