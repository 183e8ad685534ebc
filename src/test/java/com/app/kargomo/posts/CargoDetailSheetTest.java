/*
 * Tests the shipment detail sheet opened from the shipments list. It covers the fields shown for a
 * picked-up shipment, paying a courier's extra charge with a saved card, and keeping the same
 * shipment after the activity is recreated. Setup goes through the backend, including stub routes
 * that add a charge or make a card refuse, and results are read back from the user's first server
 * cargo. Payment runs from the sheet to the cards screen to the payment page, and each result is
 * handed back by hand.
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

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.Shipments;
import com.app.kargomo.wizard.PaymentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CargoDetailSheetTest extends AppTestCase {

    private String token;
    private JsonObject cargo;

    /** A signed-in user's cargo, picked up by the courier. */
    private void pickedCargo() {
        token = signIn("ayse@example.com", "Parola12345");
        // A last argument of 2 gives a shipment that the sheet labels Teslim Alındı and the server
        // reports with status 6.
        cargo = paidCargo(token, "Ev", "Ofis", 2);
    }

    private JsonObject onServer() {
        return GSON.fromJson(Backend.callWithToken("GET", "v1/cargo", token, null), JsonArray.class).get(0).getAsJsonObject();
    }

    /** The courier asks for an extra charge; the user opens it from the shipments list. */
    private CargoDetailSheet chargedCargoOpened() {
        pickedCargo();
        // Adds a charge of 25 with a reason through the stub, keyed by the cargo id, before the
        // list is opened so the sheet loads it.
        Backend.call("POST", "_stub/cargo/" + cargo.get("id").getAsInt() + "/charge", "{\"amount\":25,\"reason\":\"Paket ağır çıktı.\"}");
        return openDetail(openShipments(), 1);
    }

    /** Chooses the user's card on the cards screen, which opens the payment page. */
    private static PaymentActivity payWithTheCard(CardsActivity cards) {
        RecyclerView list = cards.findViewById(R.id.cardsRecycler);
        waitUntil("the cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The list is measured and laid out at a fixed 1080 by 1920 so that getChildAt(0) returns
        // a row view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        waitUntil("the payment page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(PaymentActivity.class);
    }

    @Test
    public void tappingAShipmentShowsItsDetails() throws Exception {
        pickedCargo();
        CargoDetailSheet sheet = openDetail(openShipments(), 1);
        assertEquals(cargo.get("trackCode").getAsString(), sheet.trackCode.getText().toString());
        assertEquals("Ev → Ofis", sheet.sourceName.getText() + " → " + sheet.destName.getText());
        assertEquals("Teslim Alındı", sheet.statusText.getText().toString());
        // The date as the list shows it (created_at read in the device's zone).
        String created = new SimpleDateFormat("dd MMMM, EEEE HH:mm", Locale.getDefault())
                .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).parse(cargo.get("created_at").getAsString()));
        // The 'Z' in the parse pattern is matched literally, so the timestamp is read in the
        // default zone and reformatted as day, month name, weekday and time.
        assertEquals(created, sheet.dateText.getText().toString());
        // Prices are formatted with two decimals in Locale.US, so a dot separates the fraction
        // whatever the device locale.
        assertEquals(String.format(Locale.US, "%.2f", cargo.get("amount").getAsDouble()), sheet.priceText.getText().toString());
        assertEquals("Moda Cd. 1, Kadıköy, İstanbul", sheet.senderAddress.getText().toString());
        assertEquals(1, sheet.optionsContainer.getChildCount());
        assertEquals(1, sheet.postsContainer.getChildCount());
        assertEquals(View.VISIBLE, sheet.cancelButton.getVisibility());
    }

    @Test
    public void extraChargeIsPaidWithACardOnThePaymentPage() {
        CargoDetailSheet sheet = chargedCargoOpened();
        // The parent fragment is kept because the sheet closes after payment and the list is
        // checked through it.
        PostsFragment posts = (PostsFragment) sheet.getParentFragment();
        assertEquals(View.VISIBLE, sheet.additionalPaymentContainer.getVisibility());
        assertEquals("25.00", sheet.additionalAmount.getText().toString());
        // The total is the shipment amount plus the 25 charge; an amount of 40 would read 65.00.
        assertEquals(String.format(Locale.US, "%.2f", cargo.get("amount").getAsDouble() + 25), sheet.additionalTotal.getText().toString());
        assertEquals("Ek ücret nedeni: Paket ağır çıktı.", sheet.reasonText.getText().toString());

        // The agreement must be ticked first; without it submit starts nothing, as the next test
        // shows.
        click(sheet.additionalAgreementHolder);
        click(sheet.submitButton);
        CardsActivity cards = follow(CardsActivity.class);
        PaymentActivity payment = payWithTheCard(cards);
        Shipments.payOnPage(payment);
        // Results are returned innermost first: payment to cards, then cards to the activity
        // hosting the sheet, which acts on them.
        returnResult(cards, payment);
        returnResult(posts.getActivity(), cards);

        assertEquals("Ek ödemeniz alındı.", toast());
        assertFalse(sheet.isAdded());
        awaitRows(posts.postsRecycler, "Devam Eden Gönderiler", cargo.get("trackCode").getAsString() + " Teslim Alındı");
        assertEquals(6, onServer().get("status").getAsInt());
        assertEquals(cargo.get("amount").getAsDouble() + 25, onServer().get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void extraChargeWaitsForTheAgreement_andARefusedCardIsReported() {
        CargoDetailSheet sheet = chargedCargoOpened();
        click(sheet.submitButton);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The first saved card's id is fetched so the stub can mark that card as refused.
        int card = GSON.fromJson(Backend.callWithToken("GET", "v1/credit_card", token, null), JsonArray.class)
                .get(0).getAsJsonObject().get("id").getAsInt();
        Backend.call("POST", "_stub/card/" + card + "/refuse", "{}");
        click(sheet.additionalAgreementHolder);
        click(sheet.submitButton);
        CardsActivity cards = follow(CardsActivity.class);
        PaymentActivity payment = payWithTheCard(cards);
        Shipments.payOnPage(payment);
        returnResult(cards, payment);
        returnResult(sheet.getActivity(), cards);

        assertEquals("Kartınız bankanız tarafından reddedildi.", toast());
        assertTrue(sheet.isAdded());
        // A refused card leaves the sheet open and the server status at 11.
        assertEquals(11, onServer().get("status").getAsInt());
    }

    /** Recreates the activity, as a rotation does, and returns the new one. */
    static Activity rotated(Activity activity) throws ReflectiveOperationException {
        // Reads Robolectric's private controller field by reflection to call recreate(), which
        // rebuilds the activity and its fragments as a configuration change does.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        ActivityController<?> recreated = ((ActivityController<?>) controller.get(shadowOf(activity))).recreate();
        // Idling lets the recreated fragments attach before the new activity is returned.
        idle();
        return recreated.get();
    }

    /** The shipments tab's detail sheet on this activity. */
    static CargoDetailSheet sheetOn(Activity main) {
        PostsFragment posts = (PostsFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        // The restored sheet is taken as the shipments fragment's first child.
        return (CargoDetailSheet) posts.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void theSheetShowsTheSameShipmentAfterARotation() throws Exception {
        pickedCargo();
        CargoDetailSheet sheet = sheetOn(rotated(openDetail(openShipments(), 1).getActivity()));
        assertEquals(cargo.get("trackCode").getAsString(), sheet.trackCode.getText().toString());
        assertEquals("Teslim Alındı", sheet.statusText.getText().toString());
    }
}
