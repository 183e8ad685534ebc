/*
 * Edits the signed-in user's e-mail, phone or password against the test backend. A submit first
 * sends a PUT, then a verification dialog takes the backend's code for the "update" purpose, and
 * the editor finishes once the change is saved. Results are read from the screens, from the
 * locally stored user and from the server, by signing in again. The tests also pin which inputs
 * send nothing and what a refused e-mail leaves behind.
 */
package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.kargomo.R;
import com.app.kargomo.common.VerifyDialogFragment;
import com.app.kargomo.model.response.User;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.MenuSteps;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

public class EditProfileActivityTest extends MenuSteps {

    @Test
    public void emailAndPhoneChangeOnceTheCodeIsEntered() {
        signIn("ayse@example.com", "Parola12345");
        ProfileActivity profile = launch(ProfileActivity.class);
        click(profile.findViewById(R.id.headerRightButton));
        EditProfileActivity edit = follow(EditProfileActivity.class);
        assertEquals("Ayşe", edit.nameInput.getText().toString());
        // The name is shown but disabled, so these tests change just the contact and password
        // fields.
        assertFalse(edit.nameInput.isEnabled());

        type(edit.emailInput, "ayse.yeni@example.com");
        type(edit.phoneInput, "5339876543");
        click(edit.submitButton);
        waitUntil("code dialog", () -> shownFragment(edit, VerifyDialogFragment.class) != null);
        enterCode(edit, Backend.code("ayse@example.com", "update"));
        waitUntil("saved", edit::isFinishing);

        // Robolectric does not route the finished editor's result back on its own, so RESULT_OK is
        // delivered by hand and the profile refreshes its fields.
        shadowOf(profile).receiveResult(new Intent(profile, EditProfileActivity.class), Activity.RESULT_OK, null);
        assertEquals("ayse.yeni@example.com", profile.emailText.getText().toString());
        assertEquals("5339876543", profile.phoneText.getText().toString());
        assertEquals("5339876543", serverUser("ayse.yeni@example.com", "Parola12345").get("phone").getAsString());
    }

    @Test
    public void passwordAloneIsSentOnlyWhenStrongEnough() throws Exception {
        signIn("ayse@example.com", "Parola12345");
        EditProfileActivity edit = launch(EditProfileActivity.class);
        // Baseline count of successful PUT answers; every later check compares against it.
        int sent = answered("PUT /v1/user 200");
        assertFalse(edit.submitButton.isClickable());

        type(edit.phoneInput, "5339876543");
        // A lowercase password with no digit or capital is treated as too weak, so this click
        // sends no PUT.
        type(edit.passwordInput, "parolayeni");
        click(edit.submitButton);
        awaitRequests();
        assertEquals(sent, answered("PUT /v1/user 200"));

        type(edit.phoneInput, "5321234567");
        type(edit.passwordInput, "YeniParola7");
        assertTrue(edit.submitButton.isClickable());
        click(edit.submitButton);
        waitUntil("code dialog", () -> shownFragment(edit, VerifyDialogFragment.class) != null);
        // The PUT is answered before the code dialog appears, so the count has already risen by
        // one here.
        assertEquals(sent + 1, answered("PUT /v1/user 200"));
        enterCode(edit, Backend.code("ayse@example.com", "update"));
        waitUntil("saved", edit::isFinishing);
        assertEquals("ayse@example.com", serverUser("ayse@example.com", "YeniParola7").get("email").getAsString());
    }

    @Test
    public void aMalformedPhoneIsNeitherSentNorKept() {
        signIn("ayse@example.com", "Parola12345");
        EditProfileActivity edit = launch(EditProfileActivity.class);
        type(edit.emailInput, "ayse.yeni@example.com");
        // Two digits make a malformed phone: the e-mail change still goes through, while the phone
        // keeps its earlier value on the server and in Hawk.
        type(edit.phoneInput, "53");
        click(edit.submitButton);
        waitUntil("code dialog", () -> shownFragment(edit, VerifyDialogFragment.class) != null);
        enterCode(edit, Backend.code("ayse@example.com", "update"));
        waitUntil("saved", edit::isFinishing);
        assertEquals("5321234567", serverUser("ayse.yeni@example.com", "Parola12345").get("phone").getAsString());
        assertEquals("5321234567", ((User) Hawk.get("user_model")).getPhone());
    }

    @Test
    public void takenEmailIsRefusedWithTheServersReason() {
        registerVerified("ali@example.com", "Parola12345");
        signIn("ayse@example.com", "Parola12345");
        EditProfileActivity edit = launch(EditProfileActivity.class);
        type(edit.emailInput, "ali@example.com");
        click(edit.submitButton);
        // The toast carries the server's own reason, since that e-mail was registered for another
        // account above.
        waitUntil("refusal", () -> "Bu e-posta adresiyle kayıtlı bir hesap zaten var.".equals(toast()));
        assertNull(shownFragment(edit, VerifyDialogFragment.class));
        assertFalse(edit.isFinishing());
    }
}
