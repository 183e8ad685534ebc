/*
 * Checks that the invite button shares through a chooser whose wrapped ACTION_SEND text ends with
 * the store query for the app's own package.
 */
package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.kargomo.R;
import com.app.kargomo.support.MenuSteps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InviteActivityTest extends MenuSteps {

    @Test
    public void inviteSharesTheStoreLink() {
        tapMenu(openMenu(), R.id.inviteButton);
        InviteActivity invite = follow(InviteActivity.class);
        click(invite.findViewById(R.id.submitButton));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, so it is unwrapped before
        // checking.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.app.kargomo"));
    }
}
