/*
 * Checks the order summary that follows address selection. The tests cover what it shows of the
 * chosen offer, addresses, services and item, choosing or editing an invoice address, and the two
 * agreements filled in from the order. The order moves on to the card list only once the agreement
 * box is ticked. The tests read the extras on that intent to see what the summary hands on.
 */
package com.app.kargomo.wizard;

import static com.app.kargomo.support.WizardSteps.address;
import static com.app.kargomo.support.WizardSteps.loaded;
import static com.app.kargomo.support.WizardSteps.quotesForADocument;
import static com.app.kargomo.support.WizardSteps.row;
import static com.app.kargomo.support.WizardSteps.summaryOfFirstOffer;
import static com.app.kargomo.support.WizardSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.app.kargomo.R;
import com.app.kargomo.address.AddEditAddressActivity;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.menu.AgreementActivity;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.support.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w411dp-h891dp")
public class SummaryActivityTest extends AppTestCase {

    @Test
    public void theSummaryShowsTheChoicesAndHandsTheOrderToCardSelectionOnceAgreed() {
        String token = signIn("ayse@example.com", "Parola12345");
        address(token, "Ev", "Şişli", "Teşvikiye", "Valikonağı Cd. 10");
        address(token, "Annem", "Kadıköy", "Caferağa", "Moda Cd. 5");
        // This is the third saved address, chosen later as the invoice address from row 2 of the
        // list.
        int office = address(token, "Ofis", "Beşiktaş", "Sinanpaşa", "Barbaros Blv. 20");
        SearchResultActivity quotes = quotesForADocument();
        click(quotes.deliveryExpressButton);
        loaded(quotes.loadingContainer);
        click(quotes.insuranceButton);
        loaded(quotes.loadingContainer);
        // The row is read before leaving the list; the summary shows its columns 1, 3 and 2 in
        // that order, with TL after the price.
        String[] offer = texts(row(quotes.recycler, 0)).split(" \\| ");

        SummaryActivity summary = summaryOfFirstOffer(quotes);
        String shown = texts(summary.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Ekspres | " + offer[1] + " | " + offer[3] + " | TL | " + offer[2]));
        // The summary shows pickup from an address, both addresses, insurance, and one 500 g
        // document.
        assertTrue(shown, shown.contains("Adresten Alım | Ev | Valikonağı Cd. 10 | Adrese Teslim | Annem | Moda Cd. 5 | Sigorta | 1 | Dosya | 500 g"));

        click(summary.submitButton);
        // Submitting before the agreement is ticked starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Another invoice address, a note for the courier, and the agreement.
        click(summary.findViewById(R.id.billingContainer));
        // The first saved address is the invoice address until another one is chosen.
        assertEquals("E | Ev | Valikonağı Cd. 10 | Seçildi | ", texts(row(summary.addressesRecycler, 0)));
        click(row(summary.addressesRecycler, 2).findViewById(R.id.selectText));
        assertEquals("Seçildi", ((android.widget.TextView) row(summary.addressesRecycler, 2).findViewById(R.id.selectText)).getText().toString());
        type(summary.deliveryNote, "Kapıcıya bırakabilirsiniz.");
        click(summary.agreementCheck);
        click(summary.submitButton);

        Intent cards = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardsActivity.class.getName(), cards.getComponent().getClassName());
        // SELECT_PARAM opens the card list for picking a card.
        assertTrue(cards.getBooleanExtra("SELECT_PARAM", false));
        assertEquals(office, ((Address) cards.getSerializableExtra("INVOICE_ADDRESS")).getId());
        assertEquals("Kapıcıya bırakabilirsiniz.", cards.getStringExtra("DELIVERY_NOTE"));
    }

    @Test
    public void anInvoiceAddressEditedFromTheSummaryIsHandedOnAsSaved() {
        String token = signIn("ayse@example.com", "Parola12345");
        address(token, "Ev", "Şişli", "Teşvikiye", "Valikonağı Cd. 10");
        address(token, "Annem", "Kadıköy", "Caferağa", "Moda Cd. 5");
        SummaryActivity summary = summaryOfFirstOffer(quotesForADocument());
        click(summary.findViewById(R.id.billingContainer));
        // Row 0 is the home address, the default invoice address.
        click(row(summary.addressesRecycler, 0).findViewById(R.id.editButton));
        AddEditAddressActivity form = follow(AddEditAddressActivity.class);
        type(form.detailInput1, "Valikonağı Cd. 12");
        click(form.submitButton);
        waitUntil("the form to close", form::isFinishing);
        // returnResult, from AppTestCase, hands the form's result to the summary, which then
        // reloads its addresses.
        returnResult(summary, form);
        loaded(summary.loadingContainer);

        click(summary.agreementCheck);
        click(summary.submitButton);
        Intent cards = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The summary passes on the address as saved, with the changed line.
        assertEquals("Valikonağı Cd. 12", ((Address) cards.getSerializableExtra("INVOICE_ADDRESS")).getAddressLine1());
    }

    @Test
    public void bothAgreementsAreFilledWithTheOrder() {
        String token = signIn("ayse@example.com", "Parola12345");
        address(token, "Ev", "Şişli", "Teşvikiye", "Valikonağı Cd. 10");
        address(token, "Annem", "Kadıköy", "Caferağa", "Moda Cd. 5");
        SearchResultActivity quotes = quotesForADocument();
        String[] offer = texts(row(quotes.recycler, 0)).split(" \\| ");
        SummaryActivity summary = summaryOfFirstOffer(quotes);

        Spanned text = (Spanned) summary.agreementText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text carries exactly two links, in the order of titles.
        assertEquals(2, links.length);
        String[] titles = {"Mesafeli Satış Sözleşmesi", "Ön Bilgilendirme Formu"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(summary.agreementText);
            AgreementActivity agreement = follow(AgreementActivity.class);
            assertEquals(titles[i], agreement.title.getText().toString());
            WebView page = agreement.findViewById(R.id.web_view);
            // The agreement HTML arrives asynchronously through loadDataWithBaseURL, so the test
            // waits for it.
            waitUntil("the agreement", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<h2>" + titles[i] + "</h2>"));
            // Each contract names the chosen carrier, the signed-in user with the home address,
            // the arrival address and the offer's price.
            assertTrue(html, html.contains(offer[0] + " (TAŞIYICI)"));
            assertTrue(html, html.contains("Ayşe Yılmaz<br>Valikonağı Cd. 10, Teşvikiye, Şişli, İstanbul"));
            assertTrue(html, html.contains("Moda Cd. 5, Caferağa, Kadıköy, İstanbul"));
            assertTrue(html, html.contains("Bedel: " + offer[3] + " TL"));
        }
    }
}
