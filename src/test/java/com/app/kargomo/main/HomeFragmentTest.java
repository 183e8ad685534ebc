/*
 * Exercises the home map screen against a stub backend: pickup and destination chosen by dragging,
 * searching or own location, a failing place search, denied location, the first-open tutorial, the
 * update prompt, and tracking another carrier's parcel. Tests reach into the fragment's views and
 * drive them with taps, typing, touch events and timed passes. They read the outcome from the
 * texts shown, the intent started for the wizard, Hawk and the backend. One submit button serves
 * several steps: it opens the destination search, starts the wizard, queries a tracking code or
 * saves a parcel, depending on the state reached before.
 */
package com.app.kargomo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.kargomo.ExternalCargoTracking.ExternalCargoCarrierSelect;
import com.app.kargomo.Intro.IntroTempVar;
import com.app.kargomo.R;
import com.app.kargomo.common.Constant;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.dialogs.UpdateDialogFragment;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.HomeTestCase;
import com.app.kargomo.wizard.WizardActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

public class HomeFragmentTest extends HomeTestCase {

    /**
     * The name the backend gives for the device position used in most tests; the pickup field
     * shows it once own location is resolved.
     */
    private static final String CIHANGIR = "Cihangir, Beyoğlu, İstanbul, Türkiye";

    @Test
    public void pickupByDraggingTheMapAndDestinationBySearchStartAShipment() {
        deviceAt(41.0320, 28.9830);
        HomeFragment home = home(startApp(false));
        waitUntil("own place named", () -> text(home.pickupPointText).equals(CIHANGIR));

        // A 400 pixel drag to the left moves the map centre, and the pickup follows the centre
        // rather than the device.
        drag(home.mapView, -400);
        waitUntil("map centre named", () -> text(home.pickupPointText).equals("Mimar Sinan, Üsküdar, İstanbul, Türkiye"));
        assertEquals(View.VISIBLE, home.myLocationButton.getVisibility());
        // With only a pickup chosen, submit opens the destination search, as the hint below shows.
        click(home.submitButton);
        assertEquals(View.VISIBLE, home.searchContainer.getVisibility());
        assertEquals(string(R.string.dest_point_hint), home.searchInput.getHint().toString());

        pickPlace(home, "kadikoy");
        assertEquals("Caferağa Mahallesi, Kadıköy, İstanbul, Türkiye", text(home.destPointText));
        assertEquals(string(R.string.send_post), text(home.sendButtonText));
        click(home.submitButton);
        // The wizard receives both points as serialized MapSearchItem extras: SOURCE_PARAM for the
        // pickup, DEST_PARAM for the destination.
        Intent wizard = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("Üsküdar", ((MapSearchItem) wizard.getSerializableExtra("SOURCE_PARAM")).getDistrict());
        MapSearchItem dest = (MapSearchItem) wizard.getSerializableExtra("DEST_PARAM");
        assertEquals("Kadıköy", dest.getDistrict());
        assertEquals(40.9922, dest.getLat(), 1e-6);
    }

    @Test
    public void pointsCanBeSearchedChangedTakenFromOwnLocationAndUndone() {
        deviceAt(41.0320, 28.9830);
        HomeFragment home = home(startApp(false));
        waitUntil("own place named", () -> text(home.pickupPointText).equals(CIHANGIR));
        // Tapping the pickup text reopens the search for that point, so the place picked next
        // replaces the pickup.
        click(home.pickupPointText);
        pickPlace(home, "Galata");
        assertEquals("Bereketzade Mahallesi, Beyoğlu, İstanbul, Türkiye", text(home.pickupPointText));
        click(home.submitButton);
        // Submit without a destination is refused with a toast, and the next pick fills the
        // destination.
        assertEquals(string(R.string.err_select_dest), toast());
        pickPlace(home, "Anıtkabir");
        assertEquals("Mebusevleri Mahallesi, Çankaya, Ankara, Türkiye", text(home.destPointText));

        click(home.destPointText);
        pickPlace(home, "Konak Saat");
        assertEquals("Konak Mahallesi, Konak, İzmir, Türkiye", text(home.destPointText));
        // Searching the pickup again offers choose_current_location in the search bar, which puts
        // the pickup back at the device position.
        click(home.pickupPointText);
        assertEquals(string(R.string.choose_current_location), text(home.searchRightTitle));
        click(home.searchRightTitle);
        pass(600);
        assertEquals(CIHANGIR, text(home.pickupPointText));
        click(home.submitButton);
        Intent wizard = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Beyoğlu", ((MapSearchItem) wizard.getSerializableExtra("SOURCE_PARAM")).getDistrict());
        assertEquals("Konak", ((MapSearchItem) wizard.getSerializableExtra("DEST_PARAM")).getDistrict());

        // Each back step undoes one point: first the destination is dropped and its search is
        // shown, then the search returns to the pickup hint.
        click(home.headerBackButton);
        assertEquals(View.GONE, home.destPointText.getVisibility());
        assertEquals(string(R.string.dest_point_hint), home.searchInput.getHint().toString());
        click(home.headerBackButton);
        assertEquals(string(R.string.pickup_point_hint), home.searchInput.getHint().toString());
    }

    @Test
    public void aFailedPlaceSearchEndsItsLoadingAndLeavesTheListEmpty() throws Exception {
        deviceAt(41.0320, 28.9830);
        HomeFragment home = home(startApp(false));
        waitUntil("own place named", () -> text(home.pickupPointText).equals(CIHANGIR));
        // Places answers with an error, as with no network.
        Field places = HomeFragment.class.getDeclaredField("placesClient");
        places.setAccessible(true);
        places.set(home, new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR)));
            }
        });
        click(home.pickupPointText);
        type(home.searchInput, "kadikoy");
        // Loading appears as soon as a query is typed and must hide again when the failed task
        // ends, with no rows added.
        assertEquals(View.VISIBLE, home.searchLoading.getVisibility());
        waitUntil("search answered", () -> home.searchLoading.getVisibility() == View.GONE);
        assertEquals(0, home.searchRecycler.getAdapter().getItemCount());
    }

    @Test
    public void withoutLocationPermissionTheMapStartsAndRecentresAtTheDefaultPlace() {
        MainActivity main = startApp(false);
        HomeFragment home = home(main);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The last permission request is answered with denials, so the map falls back to its
        // default place.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitUntil("default place named", () -> text(home.pickupPointText).equals("Teşvikiye, Şişli, İstanbul, Türkiye"));
        assertEquals(View.VISIBLE, home.myLocationButton.getVisibility());
        // At the default place the my-location button stays visible; tapping it recentres there,
        // hides it and keeps the same pickup.
        click(home.myLocationButton);
        pass(600);
        assertEquals(View.GONE, home.myLocationButton.getVisibility());
        assertEquals("Teşvikiye, Şişli, İstanbul, Türkiye", text(home.pickupPointText));
    }

    @Test
    public void firstOpenTutorialPicksBothPointsAndHandsOnToTheWizard() {
        deviceAt(41.0320, 28.9830);
        MainActivity main = startApp(true);
        HomeFragment home = home(main);
        // In the tutorial run the tab bar is hidden, and submit stays disabled until both points
        // are picked.
        assertEquals(View.GONE, main.navigatorItemsContainer.getVisibility());
        waitUntil("map ready", () -> home.welcome.getVisibility() == View.VISIBLE);
        assertFalse(home.submitButton.isEnabled());
        click(home.getStarted);
        pass(400);
        click(home.step1);
        pass(700);
        // Each tutorial step types a partial query by itself; the passes give the timed steps
        // room, and the second step needs the longest.
        assertEquals("Emi", home.searchInput.getText().toString());
        waitUntil("second step", () -> home.step2.getVisibility() == View.VISIBLE);
        click(home.step2);
        pass(1800);
        assertEquals("Rüstem Paşa Mahallesi, Fatih, İstanbul, Türkiye", text(home.pickupPointText));
        assertEquals("Beş", home.searchInput.getText().toString());
        // Destination rows arrive asynchronously, so the step is tapped again only once the list
        // is filled.
        waitUntil("destinations", () -> home.searchRecycler.getAdapter().getItemCount() > 0);
        pass(10);
        click(home.step2);
        pass(600);
        assertEquals("Sinanpaşa Mahallesi, Beşiktaş, İstanbul, Türkiye", text(home.destPointText));
        assertTrue(home.submitButton.isEnabled());
        click(home.submitButton);
        assertEquals(WizardActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(text(home.destPointText), IntroTempVar.destAdress);
    }

    @Test
    public void updatePromptOffersLaterOnlyWhenNotForcedAndOpensTheStore() {
        // The stub reports a newer version with priority 0, which gives a prompt the user may put
        // off.
        Backend.call("POST", "_stub/version", "{\"appVersion\":\"60\",\"updatePriority\":\"0\"}");
        UpdateDialogFragment prompt = prompt(startApp(false));
        assertEquals(View.VISIBLE, prompt.laterButton.getVisibility());
        click(prompt.laterButton);
        // Later adds one showing under showUpdate, read with 0 as the default.
        assertEquals(1, (int) Hawk.get("showUpdate", 0));

        // Priority 1 forces the update: Later is hidden, and the remaining button opens this
        // package's store page and finishes the main screen.
        Backend.call("POST", "_stub/version", "{\"updatePriority\":\"1\"}");
        MainActivity main = startApp(false);
        prompt = prompt(main);
        assertEquals(View.GONE, prompt.laterButton.getVisibility());
        click(prompt.closeButton);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.app.kargomo"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aForcedUpdatePromptStaysForcedWhenTheScreenIsRecreated() {
        // A bare AppCompatActivity hosts the prompt, so only the dialog's own state carries the
        // forced flag through recreate.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Utils.showUpdateDialog(screen.get().getSupportFragmentManager(), null, true);
        idle();
        screen.recreate();
        idle();
        UpdateDialogFragment prompt = shownFragment(screen.get(), UpdateDialogFragment.class);
        assertEquals(View.GONE, prompt.laterButton.getVisibility());
        // The rebuilt prompt has no listener: the update tap closes it.
        click(prompt.closeButton);
        pass(1000);
        assertEquals(null, shownFragment(screen.get(), UpdateDialogFragment.class));
    }

    @Test
    public void trackAnotherCarriersParcelAndSaveIt() {
        signIn("ayse@example.com", "Parola12345");
        HomeFragment home = home(startApp(false));
        // Tracking mode hides the place search card and uses its own code input and carrier list.
        click(home.TrackingtrackButton);
        assertEquals(View.GONE, home.searchCard.getVisibility());
        type(home.TrackingsearchInput, "3051827465");
        pickCarrier(home, "aras-kargo");
        click(home.submitButton);
        waitUntil("result", () -> home.trackingResult.getVisibility() == View.VISIBLE);
        assertEquals("İstanbul / Kadıköy", text(home.TrackingFromText));
        assertEquals("Ankara / Çankaya", text(home.TrackingtoText));
        // The status line is the label and the translated transit status joined by ": ".
        assertEquals(string(R.string.ExternalTrackingStatus) + ": " + string(R.string.ExternalCargoTrackingTransit), text(home.statusText));
        // Once a result shows, submit takes the save wording, so the next tap saves rather than
        // queries.
        assertEquals(string(R.string.edit_profile_button), text(home.sendButtonText));
        // Leaving the app and coming back saves nothing the user has not asked for.
        mainScreen.pause().resume();
        assertEquals(View.GONE, home.loading.getVisibility());

        click(home.submitButton);
        waitUntil("saved", () -> string(R.string.ExternalTrackingSavedSuccesfuly).equals(toast()));
        assertEquals("", home.TrackingsearchInput.getText().toString());
        JsonObject saved = tracked().get(0).getAsJsonObject();
        assertEquals("3051827465", saved.get("code").getAsString());
        assertEquals("aras-kargo", saved.get("companySlug").getAsString());
        assertEquals("transit", saved.get("statusSlug").getAsString());
        assertEquals("İstanbul / Kadıköy", saved.get("sender").getAsString());
    }

    @Test
    public void trackingNeedsACarrierAMatchingOneAndAnAccountToSave() {
        HomeFragment home = home(startApp(false));
        click(home.TrackingtrackButton);
        type(home.TrackingsearchInput, "3051827465");
        click(home.submitButton);
        assertEquals(string(R.string.ExternalCargoTrackingSelectCarrier), toast());

        // No parcel with this code exists for this carrier, so an error dialog opens and no result
        // shows.
        pickCarrier(home, "yurtici-kargo");
        click(home.submitButton);
        waitUntil("no such parcel", () -> dialog(home) != null);
        assertEquals(string(R.string.ExternalTrackingError), text(dialog(home).titleText));
        assertEquals(View.GONE, home.trackingResult.getVisibility());
        click(dialog(home).closeButton);
        pass(1000);

        pickCarrier(home, "aras-kargo");
        click(home.submitButton);
        waitUntil("result", () -> home.trackingResult.getVisibility() == View.VISIBLE);
        click(home.submitButton);
        // Saving without an account shows the membership message, and closing it starts the login
        // screen.
        assertEquals(string(R.string.ExternalTrackingMembershipRequired), text(dialog(home).messageText));
        click(dialog(home).closeButton);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        signIn("ayse@example.com", "Parola12345");
        // After signing in, a resume saves the pending parcel once, as the count of 1 confirms.
        mainScreen.pause().resume();
        waitUntil("saved on return", () -> string(R.string.ExternalTrackingSavedSuccesfuly).equals(toast()));
        assertEquals(1, tracked().size());

        type(home.TrackingsearchInput, "3051827465");
        click(home.submitButton);
        waitUntil("result", () -> home.trackingResult.getVisibility() == View.VISIBLE);
        click(home.submitButton);
        // The same code again is refused with SavedBefore, and the backend keeps a single record.
        waitUntil("refused", () -> string(R.string.ExternalTrackingSavedBefore).equals(toast()));
        assertEquals(1, tracked().size());
    }

    private static void pickPlace(HomeFragment home, String query) {
        type(home.searchInput, query);
        tapRow(home.searchRecycler, 0);
        pass(600);
    }

    /**
     * The index i counts carriers before the first one whose name equals slug; for a list starting
     * with two others it ends at 2. findViewHolderForAdapterPosition only finds laid-out rows,
     * hence the short pass before the card is tapped.
     */
    private static void pickCarrier(HomeFragment home, String slug) {
        int i = 0;
        for (ExternalCargoCarrierSelect carrier : waitForCarriers())
            if (!carrier.getCarrierName().equals(slug))
                i++;
            else
                break;
        pass(10);
        click(home.TrackingsearchRecycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cargoCarrierCardView));
    }

    private static java.util.List<ExternalCargoCarrierSelect> waitForCarriers() {
        // The shared carrier list is null until it has loaded.
        waitUntil("carriers", () -> Constant.externalCargoCarrierSelects != null);
        return Constant.externalCargoCarrierSelects;
    }

    /** A finger drag across the map, dx pixels to the right (negative: to the left). */
    private static void drag(View map, int dx) {
        // Every event carries the same down time and event time t.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        // Ten MOVE events walk evenly to the end point: with dx -400, x runs 260, 220 and so on to
        // -100, and the float division keeps uneven steps fractional.
        for (int step = 1; step <= 10; step++)
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300 + dx * step / 10f, 200, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300 + dx, 200, 0));
    }

    private static UpdateDialogFragment prompt(MainActivity main) {
        waitUntil("update prompt", () -> shownFragment(main, UpdateDialogFragment.class) != null);
        pass(10);
        return shownFragment(main, UpdateDialogFragment.class);
    }

    /**
     * Returns null when no dialog is shown, which callers rely on when they wait for one.
     */
    private static KargomoDialogFragment dialog(HomeFragment home) {
        pass(10);
        return shownFragment(home.requireActivity(), KargomoDialogFragment.class);
    }

    private static JsonArray tracked() {
        // The user id is whatever Hawk holds under the key "0"; the reply lists the parcels
        // tracked for that user.
        return GSON.fromJson(Backend.call("GET", "mobile/shipment/tracking?userId=" + Hawk.get("0"), null), JsonArray.class);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
