/*
 * Drives AddCardActivity through its local checks and one server round trip, using the sign-in,
 * launch, typing, clicking, toast and waiting steps inherited from MenuSteps. The first test meets
 * the checks in order: card number, then name, then an impossible month, and finally a past expiry
 * that only the server refuses. The second test checks how a typed month is padded and how it
 * resets.
 */
package com.app.kargomo.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.kargomo.R;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.MenuSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddCardActivityTest extends MenuSteps {

    @Test
    public void formChecksComeFirstThenTheServerRefusesAnExpiredCard() {
        String token = signIn("ayse@example.com", "Parola12345");
        AddCardActivity add = launch(AddCardActivity.class);
        type(add.cardNoInput, "4242 4242 4242 424");
        type(add.dateInput, "07/29");
        click(add.submitButton);
        // Fifteen digits fail the number check first, even though the name is still empty.
        assertEquals(add.getString(R.string.add_card_no_err), toast());

        type(add.cardNoInput, "4242424242424242");
        click(add.submitButton);
        assertEquals(add.getString(R.string.add_card_name_err), toast());

        type(add.nameInput, "AYSE YILMAZ");
        type(add.dateInput, "");
        add.dateInput.append("1");
        add.dateInput.append("3");
        // Typing 1 then 3 forms month 13, which is rejected: the field is emptied and the date
        // error is toasted without any tap on submit.
        assertEquals("", add.dateInput.getText().toString());
        assertEquals(add.getString(R.string.add_card_date_err), toast());

        // Clears the earlier date toast so the wait below can only end on the server's answer.
        ShadowToast.reset();
        type(add.dateInput, "01/20");
        click(add.submitButton);
        waitUntil("refusal", () -> toast() != null);
        assertFalse(add.isFinishing());
        // After refusing the 01/20 expiry, the server holds no card for this account.
        assertEquals("[]", Backend.callWithToken("GET", "v1/credit_card", token, null));
    }

    @Test
    public void aTwoDigitMonthCanBeTypedAgainAfterTheDateIsCleared() {
        AddCardActivity add = launch(AddCardActivity.class);
        add.dateInput.append("5");
        // A lone 5 cannot start a two-digit month, so it becomes 05 and the slash is added at
        // once.
        assertEquals("05/", add.dateInput.getText().toString());
        type(add.dateInput, "");
        add.dateInput.append("1");
        add.dateInput.append("0");
        // After the field is cleared, 1 waits for a second digit instead of being padded, and 1
        // then 0 gives 10/.
        assertEquals("10/", add.dateInput.getText().toString());
    }
}
