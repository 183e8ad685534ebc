/*
 * Tests cancelling a shipment from its detail sheet: the cancel button opens a dialog whose reason
 * is sent to the server. The outcome is read from the sheet, the shipments list and the user's
 * first server cargo. Shipments made with a last argument of 0 can be cancelled, while those made
 * with 2 are refused with the server's message. Further tests confirm after the activity is
 * recreated and dismiss the dialog before a refusal arrives.
 */
package com.app.kargomo.posts;

import static com.app.kargomo.support.Shipments.awaitRows;
import static com.app.kargomo.support.Shipments.openDetail;
import static com.app.kargomo.support.Shipments.openShipments;
import static com.app.kargomo.support.Shipments.paidCargo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.support.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

public class CancelDialogFragmentTest extends AppTestCase {

    private String token;

    /**
     * Each test creates a single shipment, so the first server cargo is the one under test.
     */
    private JsonObject onServer() {
        return GSON.fromJson(Backend.callWithToken("GET", "v1/cargo", token, null), JsonArray.class).get(0).getAsJsonObject();
    }

    /** Taps the sheet's cancel button and returns the dialog it opens. */
    private CancelDialogFragment cancelDialogOf(CargoDetailSheet sheet) {
        click(sheet.cancelButton);
        // The dialog is taken as the sheet's first child fragment, which holds while nothing else
        // is added to the sheet's child manager.
        return (CancelDialogFragment) sheet.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void cancellingWithAReasonMovesTheShipmentToTheDoneGroup() {
        token = signIn("ayse@example.com", "Parola12345");
        String code = paidCargo(token, "Ev", "Ofis", 0).get("trackCode").getAsString();
        PostsFragment posts = openShipments();
        CargoDetailSheet sheet = openDetail(posts, 1);
        CancelDialogFragment dialog = cancelDialogOf(sheet);

        type(dialog.description, "Vazgeçtim");
        click(dialog.closeButton);
        assertEquals("a reason under 10 characters is not sent", View.GONE, dialog.cancelProgress.getVisibility());

        type(dialog.description, "Alıcı adresi yanlış girildi.");
        click(dialog.closeButton);
        waitUntil("the cancellation", () -> sheet.cancelButton.getVisibility() == View.GONE);
        // Advances the main looper by a second so that work the dialog schedules with a delay,
        // such as closing itself, has run before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isAdded());
        assertEquals("İptal Edildi", sheet.statusText.getText().toString());
        awaitRows(posts.postsRecycler, "Teslim Edilenler", code + " İptal Edildi");
        // After the cancellation the server reports status -1 and keeps the typed reason.
        assertEquals(-1, onServer().get("status").getAsInt());
        assertEquals("Alıcı adresi yanlış girildi.", onServer().get("cancelReason").getAsString());
    }

    @Test
    public void aRefusedCancellationShowsTheServersMessage() {
        token = signIn("ayse@example.com", "Parola12345");
        paidCargo(token, "Ev", "Ofis", 2);
        CargoDetailSheet sheet = openDetail(openShipments(), 1);
        CancelDialogFragment dialog = cancelDialogOf(sheet);

        type(dialog.description, "Artık göndermek istemiyorum.");
        click(dialog.closeButton);
        waitUntil("the answer", () -> toast() != null);
        assertEquals("Teslim alınmış bir gönderi iptal edilemez.", toast());
        assertTrue(dialog.isAdded());
        assertEquals(View.VISIBLE, sheet.cancelButton.getVisibility());
        // The refusal leaves the server status at 6, alongside the still-open dialog and visible
        // cancel button.
        assertEquals(6, onServer().get("status").getAsInt());
    }

    @Test
    public void confirmingAfterARotationCancelsTheShownShipment() throws Exception {
        token = signIn("ayse@example.com", "Parola12345");
        paidCargo(token, "Ev", "Ofis", 0);
        PostsFragment posts = openShipments();
        cancelDialogOf(openDetail(posts, 1));

        // Recreates the activity with the dialog open and finds the restored sheet and dialog on
        // the new instance; confirming must still cancel the shipment shown before.
        CargoDetailSheet sheet = CargoDetailSheetTest.sheetOn(CargoDetailSheetTest.rotated(posts.getActivity()));
        CancelDialogFragment dialog = (CancelDialogFragment) sheet.getChildFragmentManager().getFragments().get(0);
        type(dialog.description, "Alıcı adresi yanlış girildi.");
        click(dialog.closeButton);
        waitUntil("the cancellation", () -> sheet.cancelButton.getVisibility() == View.GONE);
        assertEquals(-1, onServer().get("status").getAsInt());
    }

    @Test
    public void closingTheDialogBeforeARefusalArrivesKeepsTheAppRunning() throws Exception {
        token = signIn("ayse@example.com", "Parola12345");
        paidCargo(token, "Ev", "Ofis", 2);
        CargoDetailSheet sheet = openDetail(openShipments(), 1);
        CancelDialogFragment dialog = cancelDialogOf(sheet);
        type(dialog.description, "Artık göndermek istemiyorum.");

        // Tapped outside right after the confirmation: the dialog is gone before the answer.
        dialog.closeButton.performClick();
        dialog.dismiss();
        // Runs the dismissal now, so the dialog is detached before awaitRequests lets the refusal
        // arrive.
        sheet.getChildFragmentManager().executePendingTransactions();
        awaitRequests();
        assertFalse(dialog.isAdded());
        // No toast is built on the closed dialog, whose context is gone (on a device that throws).
        assertNull(toast());
        assertEquals(View.VISIBLE, sheet.cancelButton.getVisibility());
    }
}
