/*
 * Checks what the shipments tab shows, against a backend that is reset before each test. Each test
 * signs in through the API, seeds paid cargo or tracked parcels, and opens the tab. It then waits
 * until the recycler rows match an expected sequence of group headers and "code status" labels.
 * The expected sequences encode the rules under test: in-progress entries above completed ones,
 * newest first within a group, undated parcels last, and unpaid cargo hidden. Other tests drive
 * search, pull to refresh, swipe-to-delete, tab re-selection and failing deletes, and read server
 * state back through trackedOnServer.
 */
package com.app.kargomo.posts;

import static com.app.kargomo.support.Shipments.awaitRows;
import static com.app.kargomo.support.Shipments.openShipments;
import static com.app.kargomo.support.Shipments.paidCargo;
import static com.app.kargomo.support.Shipments.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.app.kargomo.R;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.Shipments;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class PostsFragmentTest extends AppTestCase {

    /**
     * The two group headers appear as rows of their own in the recycler, so grouped expectations
     * list them in place, while search results leave them out.
     */
    private static final String IN_PROGRESS = "Devam Eden Gönderiler", DONE = "Teslim Edilenler";

    /**
     * Set by signedIn and passed to every API call that seeds cargo for the account.
     */
    private String token;

    private void signedIn() {
        // signIn registers and verifies the account, then stores its user id under Hawk key "0",
        // which later tracking calls read back.
        token = signIn("ayse@example.com", "Parola12345");
    }

    private static String code(JsonObject cargo) {
        return cargo.get("trackCode").getAsString();
    }

    /**
     * Reads the server's copy of the user's tracked parcels, so a test can check that a swipe
     * deleted the parcel remotely and not only from the list.
     */
    private JsonArray trackedOnServer() {
        return GSON.fromJson(Backend.call("GET", "mobile/shipment/tracking?userId=" + Hawk.get("0"), null), JsonArray.class);
    }

    @Test
    public void tabListsOwnAndTrackedShipments_andPullingRefreshesIt() throws Exception {
        signedIn();
        // As the expected rows show, the last argument fixes the status label: 0 gives "Onay
        // Bekliyor", 1 gives "Onaylandı" and 5 gives "Teslim Edildi".
        JsonObject confirmed = paidCargo(token, "Ev", "Ofis", 1);
        // Arguments are user id, track code, carrier, status, origin, destination and date; the
        // status "transit" is shown as "Yolda".
        tracked(Hawk.get("0"), "AR123456789", "aras-kargo", "transit", "İzmir", "Ankara", "2024-03-01T10:00:00");
        PostsFragment posts = openShipments();
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(confirmed) + " Onaylandı", "AR123456789 Yolda");

        // Created after the tab has loaded, so it appears only once the pull reloads; being the
        // newest, it lists first.
        JsonObject fresh = paidCargo(token, "Yazlık", "Okul", 0);
        Shipments.pullToRefresh(posts.swipeRefreshLayout);
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(fresh) + " Onay Bekliyor", code(confirmed) + " Onaylandı", "AR123456789 Yolda");
        // The spinner must stop once the reload has answered, or the layout stays stuck
        // refreshing.
        assertFalse(posts.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void shipmentsAreGroupedByStatus_newestFirstWithinEachGroup() {
        signedIn();
        JsonObject delivered = paidCargo(token, "Ev", "Ofis", 5);
        JsonObject cancelled = paidCargo(token, "Ev", "Annem", 0);
        // Cancelling moves this cargo into the done group with "İptal Edildi", although it was
        // created unpaid like the waiting one.
        Backend.callWithToken("POST", "v1/cargo/" + cancelled.get("id").getAsInt() + "/cancel", token, "{\"description\":\"Vazgeçtim, göndermeyeceğim.\"}");
        JsonObject waiting = paidCargo(token, "Ev", "Okul", 0);
        tracked(Hawk.get("0"), "AR123456789", "aras-kargo", "transit", "İzmir", "Ankara", "2024-03-01T10:00:00");
        tracked(Hawk.get("0"), "YK55", "yurtici-kargo", "delivered", "Adana", "Bursa", "2025-01-10T09:30:00");
        // A parcel with status "unknown" is listed as cancelled, under the done group.
        tracked(Hawk.get("0"), "PT9", "ptt-kargo", "unknown", "Van", "Muş", "2023-05-05T08:00:00");

        PostsFragment posts = openShipments();
        // Within done, the cancelled cargo, made after the delivered one, lists above it, and
        // YK55, dated 2025, lists above PT9, dated 2023.
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(waiting) + " Onay Bekliyor", "AR123456789 Yolda",
                DONE, code(cancelled) + " İptal Edildi", code(delivered) + " Teslim Edildi", "YK55 Teslim Edildi", "PT9 İptal Edildi");
    }

    @Test
    public void unpaidCargoIsNotListed_soTheEmptyStateShows() {
        signedIn();
        // The cargo has a card but is never paid, so the list has nothing to show and swaps the
        // recycler for the empty view.
        Shipments.cargo(token, "Ev", "Ofis", savedCard(token));
        PostsFragment posts = openShipments();
        assertEquals(View.VISIBLE, posts.emptyView.getVisibility());
        assertEquals(View.GONE, posts.postsRecycler.getVisibility());
    }

    @Test
    public void searchFiltersWithoutHeaders_andTappingTheTabAgainClearsIt() {
        signedIn();
        JsonObject own = paidCargo(token, "Ev", "Ofis", 0);
        tracked(Hawk.get("0"), "AR123456789", "aras-kargo", "transit", "İzmir", "Ankara", "2024-03-01T10:00:00");
        tracked(Hawk.get("0"), "YK55", "yurtici-kargo", "delivered", "Adana", "Bursa", "2024-02-01T10:00:00");
        PostsFragment posts = openShipments();

        // Upper-case input still matches, and the filtered rows carry no group headers.
        type(posts.searchInput, "ANKARA");
        awaitRows(posts.postsRecycler, code(own) + " Onay Bekliyor", "AR123456789 Yolda");
        // Matches YK55 through its carrier id "yurtici-kargo".
        type(posts.searchInput, "yurtici");
        awaitRows(posts.postsRecycler, "YK55 Teslim Edildi");
        // A lower-cased track code still finds the own shipment.
        type(posts.searchInput, code(own).toLowerCase());
        awaitRows(posts.postsRecycler, code(own) + " Onay Bekliyor");

        // Child 1 is the shipments tab itself, so this re-selects the current tab; that empties
        // the search box and brings back the full grouped list.
        click(((ViewGroup) posts.getActivity().findViewById(R.id.navigatorItemsContainer)).getChildAt(1));
        assertEquals("", posts.searchInput.getText().toString());
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(own) + " Onay Bekliyor", "AR123456789 Yolda", DONE, "YK55 Teslim Edildi");
    }

    @Test
    public void swipingATrackedParcelDeletesIt_alsoInSearchResults() {
        signedIn();
        JsonObject own = paidCargo(token, "Ev", "Ofis", 0);
        tracked(Hawk.get("0"), "AR123456789", "aras-kargo", "transit", "İzmir", "Ankara", "2024-03-01T10:00:00");
        tracked(Hawk.get("0"), "YK55", "yurtici-kargo", "delivered", "Adana", "Bursa", "2024-02-01T10:00:00");
        PostsFragment posts = openShipments();
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(own) + " Onay Bekliyor", "AR123456789 Yolda", DONE, "YK55 Teslim Edildi");

        // Position 2 counts the header at 0 and the own shipment at 1, so the swipe removes
        // AR123456789.
        Shipments.swipeAndDelete(posts.postsRecycler, 2);
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(own) + " Onay Bekliyor", DONE, "YK55 Teslim Edildi");
        // Only YK55 remains on the server.
        assertEquals(1, trackedOnServer().size());

        // In the results the parcel is the second row, where the whole list has the own shipment.
        type(posts.searchInput, "a");
        // A single letter matches both remaining rows, and without headers YK55 sits at position
        // 1.
        awaitRows(posts.postsRecycler, code(own) + " Onay Bekliyor", "YK55 Teslim Edildi");
        Shipments.swipeAndDelete(posts.postsRecycler, 1);
        // The loading overlay hides when the delete has been answered and the list reloaded.
        waitUntil("the list reloaded", () -> posts.loadingContainer.getVisibility() == View.GONE);
        assertEquals(0, trackedOnServer().size());
    }

    @Test
    public void aParcelWithoutADateSortsLast_andTheOthersStayNewestFirst() {
        signedIn();
        tracked(Hawk.get("0"), "AR123456789", "aras-kargo", "transit", "İzmir", "Ankara", "2024-03-01T10:00:00");
        // An empty date string is what makes this parcel undated.
        tracked(Hawk.get("0"), "MN4471209833", "mng-kargo", "transit", "İstanbul", "İzmir", "");
        tracked(Hawk.get("0"), "YK55", "yurtici-kargo", "transit", "Adana", "Bursa", "2025-01-10T09:30:00");
        PostsFragment posts = openShipments();
        // YK55 (2025) lists above AR123456789 (2024), and the undated parcel goes last.
        awaitRows(posts.postsRecycler, IN_PROGRESS, "YK55 Yolda", "AR123456789 Yolda", "MN4471209833 Yolda");
    }

    @Test
    public void anOwnShipmentWithoutItsCarrierStillShows() {
        signedIn();
        JsonObject own = paidCargo(token, "Ev", "Ofis", 0);
        PostsFragment posts = openShipments();
        // Position 1 is the first shipment, since position 0 holds the header.
        MyPostsAdapter adapter = (MyPostsAdapter) posts.postsRecycler.getAdapter();
        adapter.getItem(1).setCompany(null);
        // Rebinding the row with a null company must still render its code and status.
        adapter.notifyItemChanged(1);
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(own) + " Onay Bekliyor");
    }

    @Test
    public void theTabAskedForAsTheMainScreenStartsShowsTheList() {
        signedIn();
        JsonObject own = paidCargo(token, "Ev", "Ofis", 0);
        // The payment result screen asks for the tab; the main screen had been closed meanwhile.
        Hawk.put("VIEW_POSTS", true);
        // The location permissions are in place before MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; position 1
        // is the shipments page.
        PostsFragment posts = (PostsFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        awaitRows(posts.postsRecycler, IN_PROGRESS, code(own) + " Onay Bekliyor");
    }

    @Test
    public void comingBackToTheTabTwiceBeforeItLoadsListsEachShipmentOnce() {
        signedIn();
        JsonObject own = paidCargo(token, "Ev", "Ofis", 0);
        tracked(Hawk.get("0"), "AR123456789", "aras-kargo", "transit", "İzmir", "Ankara", "2024-03-01T10:00:00");
        PostsFragment posts = openShipments();
        ViewGroup tabs = posts.getActivity().findViewById(R.id.navigatorItemsContainer);
        // Switching away and back twice in quick succession starts new loads before the earlier
        // ones have answered.
        for (int i = 0; i < 2; i++) {
            tabs.getChildAt(0).performClick();
            tabs.getChildAt(1).performClick();
        }

        List<String> once = Arrays.asList(IN_PROGRESS, code(own) + " Onay Bekliyor", "AR123456789 Yolda");
        awaitRows(posts.postsRecycler, once.toArray(new String[0]));
        // Both loads have been answered by now.
        for (int i = 0; i < 50; i++) {
            // About a second of idling and sleeping gives any late answer time to land and add
            // rows.
            idle();
            SystemClock.sleep(20);
        }
        // An exact match on the full list catches duplicates, which awaitRows alone might not.
        assertEquals(once, Shipments.rows(posts.postsRecycler));
    }

    @Test
    public void aDeleteThatFailsHidesTheOverlayAndSaysSo() {
        signedIn();
        tracked(Hawk.get("0"), "AR123456789", "aras-kargo", "transit", "İzmir", "Ankara", "2024-03-01T10:00:00");
        PostsFragment posts = openShipments();
        awaitRows(posts.postsRecycler, IN_PROGRESS, "AR123456789 Yolda");

        // Deleted meanwhile on another device: the server refuses.
        Backend.call("DELETE", "mobile/shipment/tracking", "{\"id\":\"" + trackedOnServer().get(0).getAsJsonObject().get("id").getAsString() + "\"}");
        // Row 1 is AR123456789, below the header.
        Shipments.swipeAndDelete(posts.postsRecycler, 1);
        waitUntil("the refusal", () -> posts.loadingContainer.getVisibility() == View.GONE);
        assertEquals("Sunucudan yanıt alınamadı. Lütfen tekrar deneyin.", toast());

        // The server can't be reached.
        ShadowToast.reset();
        // Kills the backend server process and waits for it to exit, so the next request fails to
        // connect.
        ProcessHandle.current().children().filter(p -> p.info().commandLine().orElse("").contains("backendstub.BackendServer"))
                .forEach(p -> {
                    p.destroy();
                    p.onExit().join();
                });
        Shipments.swipeAndDelete(posts.postsRecycler, 1);
        waitUntil("the failure", () -> posts.loadingContainer.getVisibility() == View.GONE);
        assertEquals("Sunucudan yanıt alınamadı. Lütfen tekrar deneyin.", toast());
        // Restarts the backend that was killed above.
        Backend.start();
    }
}
