/*
 * Drives the end of the order wizard against the test backend, from the summary through card
 * choice and the payment web page, then reads the stored shipment back over the API. The pay
 * helper plays the bank's side. It fetches the page the payment screen loaded, feeds the page body
 * to the screen's JavaScript callback, and hands the payment screen's result back to the card list
 * by hand, because Robolectric delivers no activity results on its own. The tests cover a
 * completed payment, a server refusal before payment, a card declined by the bank, and a result
 * page that carries no answer.
 */
package com.app.kargomo.wizard;

import static com.app.kargomo.support.WizardSteps.address;
import static com.app.kargomo.support.WizardSteps.loaded;
import static com.app.kargomo.support.WizardSteps.quotesForADocument;
import static com.app.kargomo.support.WizardSteps.row;
import static com.app.kargomo.support.WizardSteps.summaryOfFirstOffer;
import static com.app.kargomo.support.WizardSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.kargomo.R;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.model.request.CargoResultActivity;
import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.support.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Config(qualifiers = "w411dp-h891dp")
public class PaymentActivityTest extends AppTestCase {

    @Test
    public void payingWithASavedCardCreatesTheShipmentAndShowsItWaitsForTheCarrier() {
        String token = signIn("ayse@example.com", "Parola12345");
        // The returned id is that of the first saved address, which the summary uses as the
        // invoice address by default, as invoiceAddressID checks below.
        int home = address(token, "Ev", "Şişli", "Teşvikiye", "Valikonağı Cd. 10");
        // The Kadıköy address gives the arrival step an address to pick, as the Şişli one does for
        // the departure step.
        address(token, "Annem", "Kadıköy", "Caferağa", "Moda Cd. 5");
        savedCard(token);
        SearchResultActivity quotes = quotesForADocument();
        // Row texts are joined with " | ", so index 0 holds the company and index 3 the price the
        // shipment must be charged.
        String[] offer = texts(row(quotes.recycler, 0)).split(" \\| ");
        SummaryActivity summary = summaryOfFirstOffer(quotes);
        type(summary.deliveryNote, "Zile basmayın.");

        CargoResultActivity result = pay(summary);
        assertEquals("Onay Bekleniyor", result.title.getText().toString());
        // A completed payment empties the shared basket in KargomoApplication.posts.
        assertEquals(0, KargomoApplication.posts.size());

        // The user had no shipment before, so the first entry is the one just created.
        JsonObject cargo = GSON.fromJson(Backend.callWithToken("GET", "v1/cargo", token, null), JsonArray.class).get(0).getAsJsonObject();
        assertEquals(4, cargo.get("status").getAsInt());
        // The stored amount is printed with two decimals in the US locale, so its decimal point
        // matches the row text; 42.5 becomes "42.50".
        assertEquals(offer[3], String.format(Locale.US, "%.2f", cargo.get("amount").getAsDouble()));
        assertEquals(home, cargo.get("invoiceAddressID").getAsInt());
        assertEquals("Zile basmayın.", cargo.get("deliverynote").getAsString());
        // The sending date must be today's, in the yyyy-MM-dd form the backend stores.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), cargo.get("sendingDate").getAsString());

        // "Tamam" leads to the shipments tab of the main screen.
        click(result.findViewById(R.id.submitButton));
        // getNextStartedActivity takes the next intent the app started off Robolectric's queue.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(Hawk.get("VIEW_POSTS", false));
    }

    @Test
    public void theServersRefusalIsShownAndNoPaymentStarts() {
        String token = signIn("ayse@example.com", "Parola12345");
        int home = address(token, "Ev", "Şişli", "Teşvikiye", "Valikonağı Cd. 10");
        address(token, "Annem", "Kadıköy", "Caferağa", "Moda Cd. 5");
        savedCard(token);
        SummaryActivity summary = summaryOfFirstOffer(quotesForADocument());
        click(summary.agreementCheck);
        click(summary.submitButton);
        CardsActivity cards = follow(CardsActivity.class);
        loaded(cards.loadingContainer);
        // The departure address is deleted meanwhile, e.g. from another phone.
        Backend.callWithToken("DELETE", "v1/address/" + home, token, null);

        // Choosing the card is where the server checks the order, so the toast carries its refusal
        // and no payment page opens.
        click(row(cards.cardsRecycler, 0));
        loaded(cards.loadingContainer);
        assertEquals("Gönderici adresi bulunamadı.", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The backend's empty JSON array shows that no shipment was created.
        assertEquals("[]", Backend.callWithToken("GET", "v1/cargo", token, null));
    }

    @Test
    public void aRefusedCardShowsTheBanksAnswer() {
        String token = signIn("ayse@example.com", "Parola12345");
        address(token, "Ev", "Şişli", "Teşvikiye", "Valikonağı Cd. 10");
        address(token, "Annem", "Kadıköy", "Caferağa", "Moda Cd. 5");
        // The stub endpoint marks the saved card, by the id savedCard returns, to be declined when
        // charged.
        Backend.call("POST", "_stub/card/" + savedCard(token) + "/refuse", null);

        CargoResultActivity result = pay(summaryOfFirstOffer(quotesForADocument()));
        assertEquals("Ödeme Başarısız", result.title.getText().toString());
        assertEquals("Ödemeniz tamamlanamadı: Kartınız bankanız tarafından reddedildi.", result.message.getText().toString());
        // A declined payment still leaves the shipment stored, with status 2 instead of the 4 a
        // completed one gets.
        assertEquals(2, GSON.fromJson(Backend.callWithToken("GET", "v1/cargo", token, null), JsonArray.class)
                .get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aPaymentResultPageWithoutAnAnswerStaysOnScreen() {
        // The page content is injected below rather than fetched, so any payment id serves here.
        String url = Backend.BASE + "v1/payment/0/paymentresult";
        PaymentActivity payment = launch(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra(PaymentActivity.URL_PARAM, url));
        ShadowWebView page = shadowOf(payment.paymentWebView);
        page.getWebViewClient().onPageFinished(payment.paymentWebView, url);
        // evaluateJavascript hands back a JSON value, so GSON.toJson wraps the HTML into a quoted
        // JSON string, as a WebView would deliver it.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(GSON.toJson("<h1>502 Bad Gateway</h1>"));
        // A page with no payment answer leaves the screen open.
        assertFalse(payment.isFinishing());
    }

    /** Agrees, chooses the saved card and goes through the payment page as the bank would answer it. */
    private static CargoResultActivity pay(SummaryActivity summary) {
        click(summary.agreementCheck);
        click(summary.submitButton);
        CardsActivity cards = follow(CardsActivity.class);
        loaded(cards.loadingContainer);
        click(row(cards.cardsRecycler, 0));
        loaded(cards.loadingContainer);

        PaymentActivity payment = follow(PaymentActivity.class);
        ShadowWebView page = shadowOf(payment.paymentWebView);
        String url = page.getLastLoadedUrl();
        // The same page is fetched from the test backend, after cutting Backend.BASE off the front
        // to get the relative path.
        String html = Backend.call("GET", url.substring(Backend.BASE.length()), null);
        page.getWebViewClient().onPageFinished(payment.paymentWebView, url);
        page.getLastEvaluatedJavascriptCallback()
                .onReceiveValue(GSON.toJson(html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>"))));
        // An answered page makes the payment screen finish with a result.
        assertTrue(payment.isFinishing());

        // The intent CardsActivity started for result is paired with the payment screen's result
        // code and intent and handed back, which starts the result screen that follow picks up.
        shadowOf(cards).receiveResult(shadowOf(cards).getNextStartedActivityForResult().intent,
                shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return follow(CargoResultActivity.class);
    }
}
