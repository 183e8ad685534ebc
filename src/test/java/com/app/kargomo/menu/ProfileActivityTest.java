/*
 * Covers the profile screen against the test backend: shown user data, saving both consents,
 * unlinking a Google sign-in, closing the account with a mailed code and logging out. Outcomes are
 * checked on screen, in Hawk keys such as user_token and social_account, and on the server. The
 * push-ID tests count successful DELETE /v1/notification_id answers before and after to show one
 * removal happened.
 */
package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.app.kargomo.R;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.model.response.User;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.MenuSteps;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProfileActivityTest extends MenuSteps {

    @Test
    public void profileFromTheMenuShowsTheUserAndSavesBothConsents() {
        signIn("ayse@example.com", "Parola12345");
        MenuFragment menu = openMenu();
        tapMenu(menu, R.id.profileButton);
        ProfileActivity profile = follow(ProfileActivity.class);
        assertEquals("Ayşe Yılmaz", profile.userName.getText().toString());
        assertEquals("ayse@example.com", profile.emailText.getText().toString());
        assertEquals("5321234567", profile.phoneText.getText().toString());

        click(profile.findViewById(R.id.emailAgreementHolder));
        // Each consent click is awaited until the stored user reflects it before the next click
        // starts.
        waitUntil("e-mail consent saved", () -> ((User) Hawk.get("user_model")).isEmailAgreed());
        click(profile.findViewById(R.id.smsAgreement));
        waitUntil("SMS consent saved", () -> ((User) Hawk.get("user_model")).isSmsAgreed());
        JsonObject user = serverUser("ayse@example.com", "Parola12345");
        assertTrue(user.get("emailAgreed").getAsBoolean());
        assertTrue(user.get("smsAgreed").getAsBoolean());
    }

    @Test
    public void googleUserUnlinksTheAccount() {
        signInWithGoogle("ayse@example.com");
        ProfileActivity profile = launch(ProfileActivity.class);
        click(profile.loginImage);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.unlink));
        waitUntil("unlinked", () -> !popup.isShowing());
        assertFalse(Hawk.contains("social_account"));
        click(profile.loginImage);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A second popup hides the unlink entry, since no linked account remains.
        assertEquals(View.GONE, again.getContentView().findViewById(R.id.unlink).getVisibility());
        // Signing in with the same Google token now asks to complete registration, which shows the
        // server dropped the link as well.
        JsonObject google = GSON.fromJson(Backend.call("POST", "v1/user/login/google", "{\"idToken\":\"ayse@example.com\"}"), JsonObject.class);
        assertTrue(google.get("shouldCompleteRegister").getAsBoolean());
    }

    @Test
    public void accountIsClosedWithTheMailedCodeOnly() throws Exception {
        signIn("ayse@example.com", "Parola12345");
        // A stored push ID gives the account closing one to delete on the server.
        Hawk.put("NOTIFICATION_ID", "device-1");
        ProfileActivity profile = launch(ProfileActivity.class);
        // Requests fired when the profile opens finish first, so they cannot shift the DELETE
        // baseline.
        awaitRequests();
        int deleted = answered("DELETE /v1/notification_id 200");
        click(profile.loginImage);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's cancel entry starts closing the account; confirm() accepts the question that
        // follows.
        click(popup.getContentView().findViewById(R.id.cancel));
        confirm(profile);
        waitUntil("code dialog", () -> shownFragment(profile, VerifyDialogFragment.class) != null);

        // A wrong code is refused with the server's message, and the token stays stored, so the
        // user is still signed in.
        enterCode(profile, "000000");
        waitUntil("refusal", () -> "Doğrulama kodu hatalı veya süresi dolmuş.".equals(toast()));
        assertTrue(Hawk.contains("user_token"));

        enterCode(profile, Backend.code("ayse@example.com", "disable"));
        waitUntil("closing", profile::isFinishing);
        follow(LoginActivity.class);
        assertFalse(Hawk.contains("user_token"));
        waitUntil("push id deleted", () -> answered("DELETE /v1/notification_id 200") == deleted + 1);
        // A later password sign-in is answered 403, so the account is disabled on the server side.
        assertEquals(403, status("POST", "v1/user/login", "{\"email\":\"ayse@example.com\",\"password\":\"Parola12345\"}"));
    }

    @Test
    public void logOutForgetsTheUserAndItsPushId() throws Exception {
        String token = signIn("ayse@example.com", "Parola12345");
        // The push ID is registered on the server and stored in Hawk so that logging out has one
        // to delete.
        Backend.callWithToken("POST", "v1/notification_id", token, "{\"notificationID\":\"device-1\",\"platform\":\"android\"}");
        Hawk.put("NOTIFICATION_ID", "device-1");
        ProfileActivity profile = launch(ProfileActivity.class);
        awaitRequests();
        int deleted = answered("DELETE /v1/notification_id 200");
        click(profile.findViewById(R.id.logoutButton));
        confirm(profile);
        waitUntil("logged out", profile::isFinishing);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // peek leaves the intent queued for follow() below while its flags are checked for
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        follow(MainActivity.class);
        assertFalse(Hawk.contains("user_token"));
        assertEquals(deleted + 1, answered("DELETE /v1/notification_id 200"));
    }

    @Test
    public void logOutWithoutAPushIdStillForgetsTheUser() throws Exception {
        signIn("ayse@example.com", "Parola12345");
        ProfileActivity profile = launch(ProfileActivity.class);
        awaitRequests();
        click(profile.findViewById(R.id.logoutButton));
        confirm(profile);
        // With no stored push ID there is no delete to wait for; the profile is finishing right
        // after the confirmation.
        assertTrue(profile.isFinishing());
        follow(MainActivity.class);
        assertFalse(Hawk.contains("user_token"));
    }
}
