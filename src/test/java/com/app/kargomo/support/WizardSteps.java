package com.app.kargomo.support;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.wizard.PostDateFragment;
import com.app.kargomo.wizard.PostTypeFragment;
import com.app.kargomo.wizard.SearchResultActivity;
import com.app.kargomo.wizard.SelectAddressActivity;
import com.app.kargomo.wizard.SummaryActivity;
import com.app.kargomo.wizard.WizardActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Steps of the shipment wizard that several wizard tests share, taken through the app's screens. */
public final class WizardSteps {

    public static final MapSearchItem SISLI = point("Şişli", "Teşvikiye", 41.0505, 28.9935);
    public static final MapSearchItem KADIKOY = point("Kadıköy", "Caferağa", 40.99, 29.025);

    private WizardSteps() {
    }

    /** A point as the home map hands it on, with the names reverse geocoding gives. */
    public static MapSearchItem point(String district, String neighborhood, double lat, double lng) {
        MapSearchItem item = new MapSearchItem();
        item.setCountry("Türkiye");
        item.setCity("İstanbul");
        item.setDistrict(district);
        item.setNeighborhood(neighborhood);
        item.setLat(lat);
        item.setLng(lng);
        return item;
    }

    /** Opens the wizard as MainActivity.onSendClicked does, for a user past the first-open walkthrough. */
    public static WizardActivity startWizard(MapSearchItem from, MapSearchItem to) {
        new TinyDB(RuntimeEnvironment.getApplication()).putString("firstOpen", "no");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WizardActivity.class);
        intent.putExtra("SOURCE_PARAM", from);
        intent.putExtra("DEST_PARAM", to);
        return AppTestCase.launch(WizardActivity.class, intent);
    }

    /** Keeps the date step's choice (today) and shows the post-type step. */
    public static PostTypeFragment pickToday(WizardActivity wizard) {
        AppTestCase.click(AppTestCase.shownFragment(wizard, PostDateFragment.class).submitButton);
        return AppTestCase.shownFragment(wizard, PostTypeFragment.class);
    }

    /** Sends the basket to the price search and waits for the quotes. */
    public static SearchResultActivity seePrices(PostTypeFragment step) {
        AppTestCase.click(step.getView().findViewById(R.id.submitButton));
        SearchResultActivity quotes = AppTestCase.follow(SearchResultActivity.class);
        loaded(quotes.loadingContainer);
        return quotes;
    }

    /** The quotes for one document sent from Şişli to Kadıköy today. */
    public static SearchResultActivity quotesForADocument() {
        PostTypeFragment step = pickToday(startWizard(SISLI, KADIKOY));
        AppTestCase.click(row(step.postTypeRecycler, 0));
        return seePrices(step);
    }

    /** Chooses the first offer and, as a signed-in user, the first departure and arrival addresses. */
    public static SummaryActivity summaryOfFirstOffer(SearchResultActivity quotes) {
        AppTestCase.click(row(quotes.recycler, 0).findViewById(R.id.detailIcon));
        SelectAddressActivity select = AppTestCase.follow(SelectAddressActivity.class);
        loaded(select.loadingContainer);
        AppTestCase.click(row(select.addressesRecycler, 0));
        AppTestCase.click(row(select.addressesRecycler, 0));
        SummaryActivity summary = AppTestCase.follow(SummaryActivity.class);
        loaded(summary.loadingContainer);
        return summary;
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTestCase.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in " + list.getWidth() + "x" + list.getHeight() + " of " + list.getAdapter().getItemCount(), holder);
        return holder.itemView;
    }

    public static void loaded(View loading) {
        AppTestCase.waitUntil("the answer", () -> loading.getVisibility() == View.GONE);
    }

    /** The visible texts under the view, joined by " | ". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " | " : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Saves an address of the user through the backend's API and returns its id. */
    public static int address(String token, String name, String district, String neighborhood, String line) {
        JsonObject address = new JsonObject();
        address.addProperty("name", name);
        address.addProperty("fullName", "Ayşe Yılmaz");
        address.addProperty("city", "İstanbul");
        address.addProperty("district", district);
        address.addProperty("neighborhood", neighborhood);
        address.addProperty("addressLine1", line);
        address.addProperty("phone", "5321234567");
        address.addProperty("individual", true);
        String saved = Backend.callWithToken("POST", "v1/address", token, address.toString());
        return AppTestCase.GSON.fromJson(saved, JsonObject.class).get("id").getAsInt();
    }
}
