/*
 * Covers e-mail login against the test backend. A verified user reaches the main screen with the
 * push id stored. An unverified user confirms the phone code during login. The code dialog counts
 * down and limits resends. The form rejects bad input. Screens are chained by following each
 * started activity. After a screen finishes, returnResult is called with its opener and the
 * finished screen, and only then is the opener awaited.
 */
package com.app.kargomo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.app.kargomo.R;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.time.Duration;
import java.util.TimeZone;

public class EmailLoginActivityTest extends AccountTestCase {

    @Test
    public void userLogsInWithEmailAndTheDeviceIsRegisteredForPush() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // registerVerified creates an account that can log in without a phone code.
        registerVerified("ayse@example.com", "Parola12345");
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.emailButton));
        EmailLoginActivity email = follow(EmailLoginActivity.class);
        logIn(email, "ayse@example.com", "Parola12345");
        waitUntil("the login", email::isFinishing);
        // LoginActivity finishes only after the login result reaches it and the push id has been
        // handled.
        returnResult(login, email);
        waitUntil("the push id", login::isFinishing);
        follow(MainActivity.class);
        assertEquals("ayse@example.com", Hawk.get("user_email"));
        // Stored only once the backend took the device's push id.
        assertEquals(OneSignal.getDeviceState().getUserId(), Hawk.get("NOTIFICATION_ID"));
        Backend.callWithToken("GET", "v1/address", Hawk.get("user_token"), null);
    }

    @Test
    public void unverifiedUserVerifiesThePhoneOnLogin() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // Created straight through the API, so the account is unverified and logging in opens the
        // code dialog.
        Backend.call("POST", "v1/user", "{\"email\":\"can@example.com\",\"password\":\"Parola12345\",\"name\":\"Can\","
                + "\"surname\":\"Kaya\",\"birthDate\":\"1991-04-02\",\"idNo\":\"23456789012\",\"phoneNumber\":\"5321112233\"}");
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.emailButton));
        EmailLoginActivity email = follow(EmailLoginActivity.class);
        logIn(email, "can@example.com", "Parola12345");
        waitUntil("the code dialog", () -> shownFragment(email, VerifyDialogFragment.class) != null);
        VerifyDialogFragment verify = shownFragment(email, VerifyDialogFragment.class);
        // Backend.code supplies the code issued for this address under register.
        enterCode(verify.getView(), Backend.code("can@example.com", "register"));
        click(verify.closeButton);
        waitUntil("the verification", email::isFinishing);
        returnResult(login, email);
        waitUntil("the push id", login::isFinishing);
        follow(MainActivity.class);
        // Kept for the silent login when the main screen resumes.
        assertEquals("can@example.com", Hawk.get("user_email"));
        // The password is kept alongside the e-mail.
        assertEquals("Parola12345", Hawk.get("user_pass"));
    }

    @Test
    public void codeCountdownAndResend() throws Exception {
        Backend.call("POST", "v1/user", "{\"email\":\"can@example.com\",\"password\":\"Parola12345\",\"name\":\"Can\","
                + "\"surname\":\"Kaya\",\"birthDate\":\"1991-04-02\",\"idNo\":\"23456789012\",\"phoneNumber\":\"5321112233\"}");
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for this test only and restored in finally, so later tests
        // run in their usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            EmailLoginActivity email = launch(EmailLoginActivity.class);
            logIn(email, "can@example.com", "Parola12345");
            waitUntil("the code dialog", () -> shownFragment(email, VerifyDialogFragment.class) != null);
            VerifyDialogFragment verify = shownFragment(email, VerifyDialogFragment.class);
            // Half a minute into the three, in a half-hour time zone too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // Three minutes less the 30 seconds idled leaves 2:30, so the text starts with 02:.
            assertTrue(verify.resendText.getText().toString().startsWith("02:"));

            // A second tap during the new countdown sends no further code.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
            // Each logged resend adds one piece to the split, so comparing the two lengths counts
            // the new requests.
            int resends = Backend.log().split("/v1/user/verify/resend ").length;
            click(verify.resendText);
            click(verify.resendText);
            // Lets both taps' requests, if any, reach the backend before counting.
            awaitRequests();
            // The first tap sends one resend and restarts the countdown, which blocks the second.
            assertEquals(resends + 1, Backend.log().split("/v1/user/verify/resend ").length);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void loginRules() {
        registerVerified("ayse@example.com", "Parola12345");
        EmailLoginActivity email = launch(EmailLoginActivity.class);
        type(email.emailInput, "ayse@example");
        // An address without a top-level domain is refused locally, and the password field stays
        // hidden.
        click(email.loginButton);
        assertEquals(email.getString(R.string.email_login_error), toast());
        assertEquals(View.GONE, email.passwordContainer.getVisibility());

        type(email.emailInput, "ayse@example.com");
        // A valid address reveals the password field; from then on registerButton is the button
        // that submits the password.
        click(email.loginButton);
        type(email.passwordInput, "Paro");
        click(email.findViewById(R.id.registerButton));
        // Four characters fail the password length check before any request goes out.
        assertEquals(email.getString(R.string.email_login_pwd_error), toast());

        type(email.passwordInput, "YanlisParola1");
        click(email.findViewById(R.id.registerButton));
        // The spinner hides once the server answers.
        waitUntil("the answer", () -> email.loadingContainer.getVisibility() != View.VISIBLE);
        assertEquals("E-posta adresi veya şifre hatalı.", toast());
        assertFalse(email.isFinishing());
        // A refused login stores no token and leaves the screen open.
        assertFalse(Hawk.contains("user_token"));
    }
}
