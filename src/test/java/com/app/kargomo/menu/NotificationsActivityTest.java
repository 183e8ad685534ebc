/*
 * Follows the home bell from signed out to the notifications list. The bell first launches login
 * flagged as an in-app login, and a successful login result makes the main screen open
 * notifications. The single notification, produced by a paid shipment, is checked by title and
 * opens a detail sheet for that same shipment.
 */
package com.app.kargomo.menu;

import static com.app.kargomo.support.Shipments.paidCargo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.kargomo.R;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.posts.CargoDetailSheet;
import com.app.kargomo.support.HomeTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationsActivityTest extends HomeTestCase {

    @Test
    public void homeBellAsksForLoginThenListsNotificationsAndOpensTheirCargo() {
        MainActivity main = startApp(false);
        click(home(main).headerRightButton);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IN_APP_LOGIN", false));

        // Paying for a shipment gives the user one notification; the cargo JSON is kept to compare
        // its track code at the end.
        JsonObject cargo = paidCargo(signIn("ayse@example.com", "Parola12345"), "Ev", "Ofis", 0);
        // Handing the main screen a successful login result is what makes it go on to the
        // notifications screen.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        NotificationsActivity notifications = follow(NotificationsActivity.class);
        waitUntil("list", () -> notifications.loadingContainer.getVisibility() == View.GONE);
        assertEquals(1, notifications.notificationsRecycler.getAdapter().getItemCount());
        pass(10);
        View row = notifications.notificationsRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ödemeniz alındı", ((TextView) row.findViewById(R.id.title)).getText().toString());

        click(row);
        waitUntil("cargo sheet", () -> shownFragment(notifications, CargoDetailSheet.class) != null);
        pass(10);
        CargoDetailSheet sheet = shownFragment(notifications, CargoDetailSheet.class);
        assertEquals(cargo.get("trackCode").getAsString(), sheet.trackCode.getText().toString());
    }
}
