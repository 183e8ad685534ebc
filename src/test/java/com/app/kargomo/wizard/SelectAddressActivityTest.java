/*
 * Follows the address step that comes after an offer is chosen. One activity asks first for the
 * departure address and then for the arrival address. Each list shows only the saved addresses in
 * that step's district, followed by a row for adding a new one. The test adds the missing arrival
 * address through the form, hands the form's result back by hand, and checks the extras that start
 * the summary screen.
 */
package com.app.kargomo.wizard;

import static com.app.kargomo.support.WizardSteps.address;
import static com.app.kargomo.support.WizardSteps.loaded;
import static com.app.kargomo.support.WizardSteps.quotesForADocument;
import static com.app.kargomo.support.WizardSteps.row;
import static com.app.kargomo.support.WizardSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.kargomo.R;
import com.app.kargomo.address.AddEditAddressActivity;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.PriceResult;
import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.support.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w411dp-h891dp")
public class SelectAddressActivityTest extends AppTestCase {

    @Test
    public void departureAndArrivalComeFromTheirDistrictsAndAMissingOneIsAddedOnTheWay() {
        String token = signIn("ayse@example.com", "Parola12345");
        int home = address(token, "Ev", "Şişli", "Teşvikiye", "Valikonağı Cd. 10");
        // This address lies in Beşiktaş, so it appears in neither list.
        address(token, "Ofis", "Beşiktaş", "Sinanpaşa", "Barbaros Blv. 20");
        SearchResultActivity quotes = quotesForADocument();
        String company = texts(row(quotes.recycler, 0)).split(" \\| ")[0];
        click(row(quotes.recycler, 0).findViewById(R.id.detailIcon));

        SelectAddressActivity select = follow(SelectAddressActivity.class);
        loaded(select.loadingContainer);
        assertEquals("Teşvikiye, Şişli, İstanbul, Türkiye", select.districtText.getText().toString());
        // Only the Şişli address is listed, with its initial, followed by the row that adds a new
        // address.
        assertEquals("E | Ev | Valikonağı Cd. 10 | Yeni adres ekle | ", texts(select.addressesRecycler));
        click(row(select.addressesRecycler, 0));
        assertEquals("Gönderi nereye teslim edilsin?", select.title.getText().toString());
        assertEquals("Caferağa, Kadıköy, İstanbul, Türkiye", select.districtText.getText().toString());
        assertTrue(texts(select.addressesRecycler).startsWith("Kayıtlı adresiniz yok"));
        // Back in the arrival step goes back to the departure step.
        select.onBackPressed();
        assertEquals("Gönderi nereden alınsın?", select.title.getText().toString());
        // Picking the departure again moves back to the arrival step.
        click(row(select.addressesRecycler, 0));

        // With no saved arrival address, row 0 holds the empty message and row 1 opens the form
        // for a new address.
        click(row(select.addressesRecycler, 1));
        AddEditAddressActivity add = follow(AddEditAddressActivity.class);
        loaded(add.loadingContainer);
        // The form opens with the arrival district already filled in.
        assertEquals("Kadıköy", add.districtInput.getText().toString());
        type(add.nameInput, "Mehmet Kaya");
        type(add.addressNameInput, "Annem");
        type(add.detailInput1, "Moda Cd. 5");
        type(add.phoneInput, "5324445566");
        click(add.submitButton);
        // Saving goes through the backend, so the test waits until the form closes with its
        // result.
        waitUntil("the new address", add::isFinishing);
        // Robolectric returns no results itself, so the form's result is paired with the intent
        // the selection screen started for result, which makes the list reload.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        loaded(select.loadingContainer);
        assertEquals("A | Annem | Moda Cd. 5 | Yeni adres ekle | ", texts(select.addressesRecycler));
        assertTrue(Backend.callWithToken("GET", "v1/address", token, null).contains("\"district\":\"Kadıköy\""));

        click(row(select.addressesRecycler, 0));
        Intent summary = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The summary receives the chosen departure, the new arrival and the offer picked on the
        // quote list.
        assertEquals(home, ((Address) summary.getSerializableExtra("SOURCE_ADDRESS")).getId());
        assertEquals("Annem", ((Address) summary.getSerializableExtra("DEST_ADDRESS")).getName());
        assertEquals(company, ((PriceResult) summary.getSerializableExtra("RESULT_PARAM")).getCompanyName());
    }
}
