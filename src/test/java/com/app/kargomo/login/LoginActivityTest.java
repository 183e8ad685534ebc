/*
 * Drives the login screen end to end against a stub backend: a new Google user, a Facebook user
 * who already has an account, failed social sign-ins, skipping, the login gate a tab opens, and a
 * token the backend rejects. Each test launches a screen and taps through it. The outside sign-in
 * pickers are answered by hand with crafted result intents. Each test then checks which screen
 * follows, what Hawk holds and what the backend recorded. Results pass between screens through
 * returnResult, so order matters: a screen is waited on until it is finishing before its result is
 * handed to the screen below it.
 */
package com.app.kargomo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.kargomo.R;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.location.LocationActivity;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.menu.ReportActivity;
import com.app.kargomo.model.response.SocialAccount;
import com.app.kargomo.posts.PostsFragment;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AccountTestCase {

    @Test
    public void newGoogleUserFinishesRegistrationAndLandsOnMain() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.googleButton));
        // The stub backend takes the email itself as the Google id token, the same form the direct
        // login call below sends.
        answerGoogle(login, "mehmet.demir@example.com");
        waitUntil("the register screen", () -> started() != null);
        EmailRegisterActivity register = follow(EmailRegisterActivity.class);
        // Name and email come prefilled from the Google answer, with the name split into first and
        // last parts.
        assertEquals("Mehmet", register.nameInput.getText().toString());
        assertEquals("Demir", register.lastnameInput.getText().toString());
        assertEquals("mehmet.demir@example.com", register.emailInput.getText().toString());
        completeRegisterForm(register, "12345678901", "GucluParola1");
        click(register.submitButton);
        waitUntil("the code dialog", () -> shownFragment(register, VerifyDialogFragment.class) != null);
        VerifyDialogFragment verify = shownFragment(register, VerifyDialogFragment.class);
        // The code is read from the backend for this email and the register purpose, as a user
        // would read it from a message.
        enterCode(verify.getView(), Backend.code("mehmet.demir@example.com", "register"));
        click(verify.closeButton);
        waitUntil("the verification", register::isFinishing);
        // Only once registration is finishing is its result handed back, and the login screen then
        // completes the login.
        returnResult(login, register);
        waitUntil("the push id", login::isFinishing);
        follow(MainActivity.class);
        assertEquals("google", Hawk.<SocialAccount>get("social_account").getPlatform());
        // The Google account now logs in without registering again.
        JsonObject again = GSON.fromJson(Backend.call("POST", "v1/user/login/google",
                "{\"idToken\":\"mehmet.demir@example.com\"}"), JsonObject.class);
        assertFalse(again.get("shouldCompleteRegister").getAsBoolean());
    }

    @Test
    public void facebookUserWithAnAccountPassesTheLoginGateStraightAway() {
        // Builds a complete account first. A Facebook login creates the social account, whose id
        // is tied to a new user, and that user is then verified with the register code.
        String account = Backend.call("POST", "v1/user/login/facebook", "{\"accessToken\":\"fb-ali.can@example.com\"}");
        int socialId = GSON.fromJson(account, JsonObject.class).getAsJsonObject("socialAccount").get("id").getAsInt();
        JsonObject registered = GSON.fromJson(Backend.call("POST", "v1/user", "{\"email\":\"ali.can@example.com\","
                + "\"password\":\"Parola12345\",\"name\":\"Ali\",\"surname\":\"Can\",\"birthDate\":\"1990-01-31\","
                + "\"idNo\":\"34567890123\",\"phoneNumber\":\"5321112233\",\"socialAccountID\":" + socialId + "}"), JsonObject.class);
        Backend.callWithToken("POST", "v1/user/verify", registered.get("token").getAsString(),
                "{\"code\":\"" + Backend.code("ali.can@example.com", "register") + "\"}");

        // As a login gate opens it.
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("IN_APP_LOGIN", true));
        click(login.findViewById(R.id.facebookButton));
        answerFacebook(login, "fb-ali.can@example.com");
        waitUntil("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("facebook", Hawk.<SocialAccount>get("social_account").getPlatform());
        // Uses the stored user token on an endpoint that needs one, so the login must have saved a
        // token the backend accepts.
        Backend.callWithToken("GET", "v1/address", Hawk.get("user_token"), null);
    }

    @Test
    public void socialLoginFailuresAreShown() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.googleButton));
        // A null token makes the Google picker answer RESULT_CANCELED with no data.
        answerGoogle(login, null);
        assertEquals(login.getString(R.string.google_login_error), toast());

        click(login.findViewById(R.id.facebookButton));
        // This answer is RESULT_OK but carries no access token, so the error comes from the
        // missing token, not from a cancel.
        answerFacebook(login, null);
        assertEquals(login.getString(R.string.fb_login_error), toast());
        assertFalse(login.isFinishing());
        assertFalse(Hawk.contains("user_token"));
    }

    @Test
    public void skippingLoginGoesOnToTheLocationScreen() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.skipButton));
        assertTrue(login.isFinishing());
        LocationActivity location = follow(LocationActivity.class);
        click(location.findViewById(R.id.skipButton));
        follow(MainActivity.class);
    }

    @Test
    public void loginGateOfATabReturnsToTheTabOnceLoggedIn() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        registerVerified("ayse@example.com", "Parola12345");
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        click(main.navigatorItemsContainer.getChildAt(1));
        LoginActivity login = follow(LoginActivity.class);
        click(login.findViewById(R.id.skipButton));
        // Skipping gives the main screen no successful result, so it shows login_required and the
        // pager stays on tab 0.
        returnResult(main, login);
        assertEquals(main.getString(R.string.login_required), toast());
        assertEquals(0, pager.getCurrentItem());

        click(main.navigatorItemsContainer.getChildAt(1));
        login = follow(LoginActivity.class);
        click(login.findViewById(R.id.emailButton));
        EmailLoginActivity email = follow(EmailLoginActivity.class);
        logIn(email, "ayse@example.com", "Parola12345");
        waitUntil("the login", email::isFinishing);
        returnResult(login, email);
        waitUntil("the push id", login::isFinishing);
        returnResult(main, login);
        assertEquals(1, pager.getCurrentItem());
        // Read with false as the default, so an absent key fails the check.
        assertTrue(Hawk.get("UPDATE_POSTS", false));
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the page
        // position, so this finds the page for tab 1.
        PostsFragment posts = (PostsFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // The tab shows the user's shipments (none yet).
        waitUntil("the shipments", () -> posts.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void rejectedTokenLogsTheUserOutToTheLoginScreen() {
        Hawk.put("user_token", "expired-token");
        Hawk.put("NOTIFICATION_ID", "device-7");
        // The count is taken before launch, so the final check only passes if the logout adds at
        // least one DELETE of its own.
        int pushIdsForgotten = pushIdDeletes();
        // The report screen asks for its topics with the token, and the backend no longer knows it.
        launch(ReportActivity.class);
        waitUntil("the login screen", () -> started() != null);
        // Masking with both flags checks that each of them is set, whatever other flags the intent
        // carries.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started().getFlags() & flags);
        follow(LoginActivity.class);
        assertFalse(Hawk.contains("user_token"));
        assertFalse(Hawk.contains("NOTIFICATION_ID"));
        assertTrue(pushIdDeletes() > pushIdsForgotten);
    }

    private static int pushIdDeletes() {
        // A split with limit -1 keeps trailing empty strings, so there is always one more piece
        // than there are matches. A log ending in the request line splits into two pieces, which
        // gives 1. Without the -1 it would give 0.
        return Backend.log().split("DELETE /v1/notification_id ", -1).length - 1;
    }

    /**
     * Checks that the click started the sign-in action, then feeds the answer back and idles so it
     * is handled before the caller asserts.
     */
    private static void answerGoogle(Activity login, String idToken) {
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, picker.getAction());
        Intent answer = idToken == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken);
        shadowOf(login).receiveResult(picker, idToken == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        idle();
    }

    /**
     * Unlike Google, the result is always RESULT_OK; a null token just leaves the extra null.
     */
    private static void answerFacebook(Activity login, String accessToken) {
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginManager.ACTION_LOGIN, dialog.getAction());
        shadowOf(login).receiveResult(dialog, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, accessToken));
        idle();
    }
}
