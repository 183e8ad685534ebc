/*
 * Checks the quote list against the backend's own price calculation. quoted posts the request the
 * screen is expected to send and formats each offer as a row shows it, so offers and quoted
 * compare as lists of "company price". The tests cover pickup, delivery and extra-service toggles
 * with the price breakdown, sorting, excluding basket pieces from the quote, a same-day request
 * with no carrier, and a guest choosing an offer. Each toggle reloads the list, so loaded waits
 * for the loading view before the next step reads rows.
 */
package com.app.kargomo.wizard;

import static com.app.kargomo.support.WizardSteps.KADIKOY;
import static com.app.kargomo.support.WizardSteps.SISLI;
import static com.app.kargomo.support.WizardSteps.loaded;
import static com.app.kargomo.support.WizardSteps.pickToday;
import static com.app.kargomo.support.WizardSteps.point;
import static com.app.kargomo.support.WizardSteps.quotesForADocument;
import static com.app.kargomo.support.WizardSteps.row;
import static com.app.kargomo.support.WizardSteps.seePrices;
import static com.app.kargomo.support.WizardSteps.startWizard;
import static com.app.kargomo.support.WizardSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.support.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** On a phone-sized screen, so that the offers list has room below the choices. */
@Config(qualifiers = "w411dp-h891dp")
public class SearchResultActivityTest extends AppTestCase {

    /**
     * One item as the request carries it, with its quantity filled in through %d: DOC matches the
     * 500 g document added in the wizard and BAG the 3 kg bag.
     */
    private static final String DOC = "{\"type\":1,\"quantity\":%d,\"weight\":0.5,\"width\":1,\"length\":1,\"depth\":0.1}";
    private static final String BAG = "{\"type\":2,\"quantity\":%d,\"weight\":3,\"width\":1,\"length\":1,\"depth\":0.1}";

    @Test
    public void quotesFollowPickupDeliveryTypeAndExtraServicesAndBreakDownTheirPrice() {
        SearchResultActivity quotes = quotesForADocument();
        // The screen opens with pickUp 0, delivery 0, deliveryType 3 and no extra services.
        assertEquals(quoted(0, 0, 3, "[]", String.format(DOC, 1)), offers(quotes));

        click(quotes.pickupBranchutton);
        loaded(quotes.loadingContainer);
        click(quotes.deliveryExpressButton);
        loaded(quotes.loadingContainer);
        click(quotes.insuranceButton);
        loaded(quotes.loadingContainer);
        click(quotes.smsButton);
        loaded(quotes.loadingContainer);
        // The second click on SMS turns it off again, leaving insurance as the only extra service.
        click(quotes.smsButton);
        loaded(quotes.loadingContainer);
        // Branch pickup, express and insurance give pickUp 1, deliveryType 2 and options [5].
        List<String> expected = quoted(1, 0, 2, "[5]", String.format(DOC, 1));
        assertEquals(expected, offers(quotes));

        // The price breakdown of an offer: the delivery type's share, then each extra service.
        View first = row(quotes.recycler, 0);
        assertEquals(View.GONE, first.findViewById(R.id.detailsContainer).getVisibility());
        click(first);
        // The price is the last space-separated word of "company price".
        String price = expected.get(0).substring(expected.get(0).lastIndexOf(' ') + 1);
        String breakdown = texts(first.findViewById(R.id.detailItems));
        assertTrue(breakdown, breakdown.matches("Ekspres \\| [0-9.]+ TL \\| Sigorta \\| [0-9.]+ TL \\| "));
        String[] parts = breakdown.split(" \\| ");
        // The offer's price must equal the sum of the two shares within 0.001; shares of 30.00 and
        // 12.50 TL require a row price of 42.50.
        assertEquals(Double.parseDouble(price), Double.parseDouble(parts[1].split(" ")[0]) + Double.parseDouble(parts[3].split(" ")[0]), 0.001);
    }

    @Test
    public void offersSortByDurationAndTheExtraServicesAreExplained() {
        SearchResultActivity quotes = quotesForADocument();
        List<String> byPrice = offers(quotes);
        // By default the rows keep the backend's order, cheapest first.
        assertEquals("[Lale Kargo, Boğaziçi Ekspres]", names(byPrice));

        click(quotes.sortButton);
        // The sort choices open in a popup window, taken from Robolectric's record of the latest
        // one.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sort.getContentView().findViewById(R.id.speed));
        assertEquals("Hıza göre", quotes.sortText.getText().toString());
        assertEquals("[Boğaziçi Ekspres, Lale Kargo]", names(offers(quotes)));
        // After sorting by speed, the first row is the offer with the two-day duration.
        assertTrue(texts(row(quotes.recycler, 0)).contains("2 gün"));

        click(quotes.findViewById(R.id.infoIcon));
        assertNotNull(shownFragment(quotes, OptionsDialogFragment.class));
    }

    @Test
    public void excludedItemsLeaveTheQuoteButNotTheLastOneAndComeBackOnLeaving() {
        PostTypeFragment step = pickToday(startWizard(SISLI, KADIKOY));
        // Row 0 is the document card. Once the basket has a row and its header, row 3 is the bag
        // card, and its weight step is confirmed with the default.
        click(row(step.postTypeRecycler, 0));
        click(row(step.postTypeRecycler, 3));
        click(shownFragment(step.getActivity(), BoxWeightFragment.class).getView().findViewById(R.id.submitButton));
        // The second basket row is the bag; raising it gives 1 document and 2 bags, 3 pieces in
        // all.
        click(row(step.postTypeRecycler, 1).findViewById(R.id.increaseText));
        SearchResultActivity quotes = seePrices(step);
        assertEquals("3", quotes.countText.getText().toString());

        click(quotes.countFab);
        // The count popup lists one row per piece: row 0 is the document, rows 1 and 2 are the
        // bags. Dropping the document and one bag leaves a single bag in the request.
        click(row(quotes.postsRecycler, 0));
        loaded(quotes.loadingContainer);
        click(quotes.countFab);
        click(row(quotes.postsRecycler, 1));
        loaded(quotes.loadingContainer);
        assertEquals("1", quotes.countText.getText().toString());
        assertEquals(quoted(0, 0, 3, "[]", String.format(BAG, 1)), offers(quotes));

        click(quotes.countFab);
        click(row(quotes.postsRecycler, 2));
        KargomoDialogFragment refusal = shownFragment(quotes, KargomoDialogFragment.class);
        assertEquals("Fiyat teklifi için en az bir gönderi seçili kalmalıdır.", refusal.messageText.getText().toString());
        // The refused exclusion leaves the bag entry at quantity 1.
        assertEquals(1, KargomoApplication.posts.get(1).getQuantity());

        click(quotes.findViewById(R.id.headerBackButton));
        assertTrue(quotes.isFinishing());
        // Leaving the screen restores the excluded pieces, giving 1 document and 2 bags again.
        assertEquals(1, KargomoApplication.posts.get(0).getQuantity());
        assertEquals(2, KargomoApplication.posts.get(1).getQuantity());
    }

    @Test
    public void sameDayDeliveryFarAwayHasNoOffer() {
        // The arrival point lies far from Şişli, so the later same-day request finds no carrier.
        PostTypeFragment step = pickToday(startWizard(SISLI, point("Çankaya", "Kızılay", 39.9208, 32.8541)));
        click(row(step.postTypeRecycler, 0));
        SearchResultActivity quotes = seePrices(step);
        assertEquals(View.VISIBLE, quotes.recycler.getVisibility());

        click(quotes.deliverySamedayButton);
        loaded(quotes.loadingContainer);
        assertEquals(View.VISIBLE, quotes.emptyView.getVisibility());
        assertEquals(View.GONE, quotes.recycler.getVisibility());
    }

    @Test
    public void aGuestChoosingAnOfferIsAskedToLogIn() {
        // There is no signIn here, so the user is a guest.
        SearchResultActivity quotes = quotesForADocument();
        click(row(quotes.recycler, 0).findViewById(R.id.detailIcon));
        KargomoDialogFragment dialog = shownFragment(quotes, KargomoDialogFragment.class);
        assertEquals("Giriş Yapın", dialog.titleText.getText().toString());

        // The dialog's close button is what opens the login screen.
        click(dialog.closeButton);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IN_APP_LOGIN", false));
    }

    /** The offers on screen, as "company price". */
    private static List<String> offers(SearchResultActivity quotes) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < quotes.recycler.getAdapter().getItemCount(); i++) {
            String[] texts = texts(row(quotes.recycler, i)).split(" \\| ");
            // Columns 0 and 3 of a row are the company and the price.
            shown.add(texts[0] + " " + texts[3]);
        }
        return shown;
    }

    private static String names(List<String> offers) {
        List<String> names = new ArrayList<>();
        for (String offer : offers) {
            // Cutting at the last space keeps multi-word company names whole; "A B 12.00" gives "A
            // B".
            names.add(offer.substring(0, offer.lastIndexOf(' ')));
        }
        return names.toString();
    }

    /** The offers the backend makes for the request, cheapest first, as "company price". */
    private static List<String> quoted(int pickUp, int delivery, int deliveryType, String options, String items) {
        // Locale.ROOT keeps the %d numbers in ASCII digits whatever the default locale. The
        // coordinates are those of the SISLI and KADIKOY points the quote requests start from.
        String request = String.format(Locale.ROOT, "{\"pickUp\":%d,\"delivery\":%d,\"deliveryType\":%d,\"options\":%s,\"items\":[%s],"
                        + "\"fromLatLng\":{\"lat\":%s,\"lng\":%s},\"toLatLng\":{\"lat\":%s,\"lng\":%s}}", pickUp, delivery, deliveryType,
                options, items, SISLI.getLat(), SISLI.getLng(), KADIKOY.getLat(), KADIKOY.getLng());
        List<String> offers = new ArrayList<>();
        for (JsonElement e : GSON.fromJson(Backend.call("POST", "v1/cargo/calculate_price", request), JsonArray.class)) {
            JsonObject offer = e.getAsJsonObject();
            // Each subTotal is printed with two decimals and a dot, as the rows show it.
            offers.add(offer.get("companyName").getAsString() + String.format(Locale.US, " %.2f", offer.get("subTotal").getAsDouble()));
        }
        return offers;
    }
}
