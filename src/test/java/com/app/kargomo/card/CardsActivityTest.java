/*
 * Checks the saved-card list against the test backend: adding a card from the menu, showing it
 * masked, deleting it, and a delete the server refuses because the card was already removed
 * elsewhere. The list always holds one more child than the server has cards. With none saved it
 * has one child, and tapping that child opens AddCardActivity. Card rows come first and carry
 * number, expiry and delete views. A delete is confirmed in a dialog, is refused by toast when the
 * card is gone, and then the list reloads.
 */
package com.app.kargomo.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.kargomo.R;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.MenuSteps;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

public class CardsActivityTest extends MenuSteps {

    @Test
    public void cardIsAddedFromTheMenuAndDeleted() {
        signIn("ayse@example.com", "Parola12345");
        tapMenu(openMenu(), R.id.cardsButton);
        CardsActivity cards = follow(CardsActivity.class);
        waitUntil("cards", () -> cards.loadingContainer.getVisibility() == View.GONE);
        // With no card saved, the single child is the row that opens the add screen.
        assertEquals(1, cards.cardsRecycler.getChildCount());

        click(cards.cardsRecycler.getChildAt(0));
        AddCardActivity add = follow(AddCardActivity.class);
        add.cardNoInput.append("4242424242424242");
        type(add.nameInput, "AYSE YILMAZ");
        for (char key : "0729".toCharArray()) {
            add.dateInput.append(String.valueOf(key));
        }
        // The number is grouped in fours while typed, and the expiry gets its slash after the
        // month.
        assertEquals("4242 4242 4242 4242", add.cardNoInput.getText().toString());
        assertEquals("07/29", add.dateInput.getText().toString());
        click(add.submitButton);
        waitUntil("card saved", add::isFinishing);

        // The finished add screen's OK result is delivered to the list by hand, which makes the
        // list reload from the server.
        shadowOf(cards).receiveResult(new Intent(cards, AddCardActivity.class), Activity.RESULT_OK, null);
        waitUntil("list", () -> cards.cardsRecycler.getChildCount() == 2);
        View row = cards.cardsRecycler.getChildAt(0);
        // Only the first six and the last four digits are shown; the rest are starred and kept in
        // groups of four.
        assertEquals("4242 42** **** 4242", ((TextView) row.findViewById(R.id.cardNo)).getText().toString());
        assertEquals("07/29", ((TextView) row.findViewById(R.id.cardExpiry)).getText().toString());

        click(row.findViewById(R.id.deleteButton));
        // Deletion waits for the confirmation dialog to be accepted.
        confirm(cards);
        waitUntil("row removed", () -> cards.cardsRecycler.getChildCount() == 1);
        // The row goes first, then the server's list is polled until it is empty.
        waitUntil("card deleted", () -> serverCards().equals("[]"));
    }

    @Test
    public void cardRemovedElsewhereComesBackWithTheReasonThenGoes() {
        String token = signIn("ayse@example.com", "Parola12345");
        Backend.callWithToken("POST", "v1/credit_card", token,
                "{\"pan\":\"5555444433331111\",\"name\":\"AYSE YILMAZ\",\"expireMonth\":\"07\",\"expireYear\":\"2029\"}");
        CardsActivity cards = launch(CardsActivity.class);
        waitUntil("cards", () -> cards.cardsRecycler.getChildCount() == 2);
        // Removes card 1 on the server while the list still shows it, so the next delete is
        // refused.
        Backend.callWithToken("DELETE", "v1/credit_card/1", token, null);

        click(cards.cardsRecycler.getChildAt(0).findViewById(R.id.deleteButton));
        confirm(cards);
        // The refusal is toasted, then the list reloads down to its add row.
        waitUntil("refusal", () -> "Kart bulunamadı.".equals(toast()));
        waitUntil("reloaded", () -> cards.loadingContainer.getVisibility() == View.GONE);
        assertEquals(1, cards.cardsRecycler.getChildCount());
    }

    /**
     * The token is read back from Hawk, where sign-in stored it, because the first test does not
     * keep it.
     */
    private static String serverCards() {
        return Backend.callWithToken("GET", "v1/credit_card", Hawk.get("user_token"), null);
    }
}
