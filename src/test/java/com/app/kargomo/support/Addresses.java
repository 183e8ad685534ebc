package com.app.kargomo.support;

import android.view.ViewGroup;

import com.app.kargomo.R;
import com.app.kargomo.address.AddressesFragment;
import com.app.kargomo.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Steps of the address tests: saved addresses on the backend stand-in, the address tab. */
public final class Addresses {

    private Addresses() {
    }

    /** Saves an address for the user through the backend's API and returns its id. */
    public static int save(String token, String name, String line1, String line2, String phone) {
        JsonObject a = new JsonObject();
        a.addProperty("name", name);
        a.addProperty("fullName", "Ayşe Yılmaz");
        a.addProperty("city", "İstanbul");
        a.addProperty("district", "Kadıköy");
        a.addProperty("neighborhood", "Moda");
        a.addProperty("addressLine1", line1);
        a.addProperty("addressLine2", line2);
        a.addProperty("phone", phone);
        a.addProperty("individual", true);
        String saved = Backend.callWithToken("POST", "v1/address", token, a.toString());
        return AppTestCase.GSON.fromJson(saved, JsonObject.class).get("id").getAsInt();
    }

    /** The user's addresses as the backend keeps them. */
    public static JsonArray stored(String token) {
        return AppTestCase.GSON.fromJson(Backend.callWithToken("GET", "v1/address", token, null), JsonArray.class);
    }

    /** Taps the main screen's address tab; returns the tab's page once its list has loaded. */
    public static AddressesFragment openTab(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.navigatorItemsContainer);
        AppTestCase.click(tabs.getChildAt(2));
        AddressesFragment page = (AddressesFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        AppTestCase.waitUntil("the address list", () -> page.addressesRecycler.getAdapter().getItemCount() > 0);
        return page;
    }
}
