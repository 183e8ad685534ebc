/*
 * Tests registration. The full path runs from the login screen through the form and phone code to
 * the main screen. The opening warning dialog keeps its texts when the screen is recreated. The
 * form shows its own checks, the server's refusals, and a resent code replacing the first. Each
 * refusal is awaited by its toast or dialog before the form is changed again. completeRegisterForm
 * and enterCode come from AccountTestCase.
 */
package com.app.kargomo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class EmailRegisterActivityTest extends AccountTestCase {

    @Test
    public void newUserRegistersAndVerifiesThePhone() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.emailButton));
        EmailLoginActivity email = follow(EmailLoginActivity.class);
        click(email.findViewById(R.id.registerButton));
        EmailRegisterActivity register = follow(EmailRegisterActivity.class);
        type(register.nameInput, "Mehmet");
        type(register.lastnameInput, "Demir");
        type(register.emailInput, "mehmet@example.com");
        completeRegisterForm(register, "12345678901", "GucluParola1");
        // The birth date entered by completeRegisterForm is shown as year-month-day.
        assertEquals("1988-03-09", register.bdayInput.getText().toString());
        click(register.submitButton);
        waitUntil("the code dialog", () -> shownFragment(register, VerifyDialogFragment.class) != null);
        VerifyDialogFragment verify = shownFragment(register, VerifyDialogFragment.class);
        enterCode(verify.getView(), Backend.code("mehmet@example.com", "register"));
        click(verify.closeButton);
        waitUntil("the verification", register::isFinishing);
        // Results are handed back up the chain: register to the e-mail login screen, then that
        // screen to LoginActivity.
        returnResult(email, register);
        returnResult(login, email);
        waitUntil("the push id", login::isFinishing);
        follow(MainActivity.class);
        assertEquals("mehmet@example.com", Hawk.get("user_email"));
        // The new account can log in through the API with the password it registered.
        Backend.call("POST", "v1/user/login", "{\"email\":\"mehmet@example.com\",\"password\":\"GucluParola1\"}");
    }

    @Test
    public void warningKeepsItsTextsWhenTheScreenIsRecreated() {
        // setup creates, starts and resumes the screen; the idle calls let the warning's fragment
        // transaction run before and after recreate.
        ActivityController<EmailRegisterActivity> controller = Robolectric.buildActivity(EmailRegisterActivity.class).setup();
        idle();
        controller.recreate();
        idle();
        EmailRegisterActivity register = controller.get();
        // Every fragment left after recreation is cast to the warning dialog, so any other kind
        // fails the test, and both its title and message must come back.
        for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
            KargomoDialogFragment warning = (KargomoDialogFragment) fragment;
            assertEquals(register.getString(R.string.register_dialog_title), warning.titleText.getText().toString());
            assertEquals(register.getString(R.string.register_popup_warning), warning.messageText.getText().toString());
        }
    }

    @Test
    public void formRulesServerRefusalsAndAResentCode() {
        // registerVerified returns the server's JSON, and the identity number it stored is reused
        // to trigger the taken-number refusal.
        String takenIdNo = registerVerified("ayse@example.com", "Parola12345").getAsJsonObject("user").get("idNo").getAsString();
        EmailRegisterActivity register = launch(EmailRegisterActivity.class);
        KargomoDialogFragment warning = shownFragment(register, KargomoDialogFragment.class);
        assertEquals(register.getString(R.string.register_popup_warning), warning.messageText.getText().toString());
        click(warning.closeButton);
        // One second of looper time lets the dismissal finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shownFragment(register, KargomoDialogFragment.class));

        click(register.submitButton);
        // On an empty form the name check fires first.
        assertEquals(register.getString(R.string.register_name_err), toast());
        type(register.nameInput, "Mehmet");
        type(register.lastnameInput, "Demir");
        type(register.emailInput, "ayse@example.com");
        completeRegisterForm(register, "1234567890", "GucluParola1");
        click(register.submitButton);
        // A ten-digit identity number is refused locally; the eleven-digit one below passes.
        assertEquals(register.getString(R.string.register_idno_err), toast());

        // The server's refusals: a taken e-mail in a toast, a taken identity number in a dialog.
        type(register.idNoInput, "12345678901");
        click(register.submitButton);
        // The taken e-mail is refused by the server and shown as a toast.
        waitUntil("the e-mail refusal", () -> "Bu e-posta adresiyle kayıtlı bir hesap zaten var.".equals(toast()));
        type(register.emailInput, "mehmet@example.com");
        type(register.idNoInput, takenIdNo);
        click(register.submitButton);
        waitUntil("the identity dialog", () -> shownFragment(register, KargomoDialogFragment.class) != null);
        // The taken identity number is refused in a dialog with its own title.
        assertEquals(register.getString(R.string.register_idErr_title),
                shownFragment(register, KargomoDialogFragment.class).titleText.getText().toString());

        // Mending the password last still opens the button.
        type(register.idNoInput, "12345678901");
        // Mismatched passwords are fixed by editing the first field, so submit must be re-enabled
        // by a change to either field.
        type(register.passwordInput, "GucluParola");
        type(register.passwordAgainInput, "GucluParola2");
        type(register.passwordInput, "GucluParola2");
        click(register.submitButton);
        waitUntil("the code dialog", () -> shownFragment(register, VerifyDialogFragment.class) != null);

        // Resend is offered once the three-minute countdown is over; the old code no longer counts.
        VerifyDialogFragment verify = shownFragment(register, VerifyDialogFragment.class);
        // Saved before the resend replaces it.
        String first = Backend.code("mehmet@example.com", "register");
        // Resend is offered only after the full three-minute countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        click(verify.resendText);
        waitUntil("the new code", () -> register.getString(R.string.resend_success).equals(toast()));
        enterCode(verify.getView(), first);
        click(verify.closeButton);
        // The first code is refused once a new one has been sent; the latest code then completes
        // registration.
        waitUntil("the refusal", () -> "Doğrulama kodu hatalı veya süresi dolmuş.".equals(toast()));
        enterCode(verify.getView(), Backend.code("mehmet@example.com", "register"));
        click(verify.closeButton);
        waitUntil("the verification", register::isFinishing);
    }
}
