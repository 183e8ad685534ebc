package com.app.kargomo.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.kargomo.R;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.posts.CargoDetailSheet;
import com.app.kargomo.posts.PostsFragment;
import com.app.kargomo.wizard.PaymentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shipments tests' set-up through the backend stand-in's API (a signed-in user's paid cargos,
 * moved on by the courier's hook, and parcels of other carriers saved for tracking), and the
 * user's gestures on the shipments list.
 */
public final class Shipments {

    private static final Gson GSON = new Gson();
    private static final int WIDTH = 1080, HEIGHT = 2400;

    private Shipments() {
    }

    /** A cargo of the user, paid with a new card, then moved on {@code steps} times by the courier. */
    public static JsonObject paidCargo(String token, String from, String to, int steps) {
        JsonObject cargo = cargo(token, from, to, AppTestCase.savedCard(token));
        Backend.call("GET", cargo.get("paymentURL").getAsString().substring(Backend.BASE.length()), null);
        for (int i = 0; i < steps; i++) {
            cargo = GSON.fromJson(Backend.call("POST", "_stub/cargo/" + cargo.get("id").getAsInt() + "/next", null), JsonObject.class);
        }
        return steps > 0 ? cargo : last(token);
    }

    /** A cargo saved but not paid (status 1): its paymentURL and its id. */
    public static JsonObject cargo(String token, String from, String to, int cardId) {
        JsonObject saved = GSON.fromJson(Backend.callWithToken("POST", "v1/cargo", token, "{\"pickUp\":0,\"delivery\":0,"
                + "\"cardID\":" + cardId + ",\"companyID\":2,\"deliveryType\":3,\"fromAddressID\":" + address(token, from, "İstanbul", "Kadıköy")
                + ",\"toAddressID\":" + address(token, to, "Ankara", "Çankaya") + ",\"sendingDate\":\"2030-01-02\",\"options\":[1],"
                + "\"fromLatLng\":{\"lat\":40.99,\"lng\":29.03},\"toLatLng\":{\"lat\":39.91,\"lng\":32.85},"
                + "\"items\":[{\"type\":1,\"quantity\":2,\"weight\":0.5,\"predefinedID\":-1}]}"), JsonObject.class);
        saved.addProperty("id", last(token).get("id").getAsInt());
        return saved;
    }

    private static JsonObject last(String token) {
        return GSON.fromJson(Backend.callWithToken("GET", "v1/cargo", token, null), JsonArray.class).get(0).getAsJsonObject();
    }

    private static int address(String token, String name, String city, String district) {
        return GSON.fromJson(Backend.callWithToken("POST", "v1/address", token, "{\"name\":\"" + name + "\",\"fullName\":\"Ayşe Yılmaz\","
                + "\"phone\":\"5321234567\",\"country\":\"Türkiye\",\"city\":\"" + city + "\",\"district\":\"" + district
                + "\",\"addressLine1\":\"Moda Cd. 1\",\"addressType\":0,\"individual\":true}"), JsonObject.class).get("id").getAsInt();
    }

    /** A parcel of another carrier saved for tracking, as the home screen saves it; its last movement at {@code date}. */
    public static void tracked(String userId, String code, String carrier, String status, String sender, String receiver, String date) {
        Backend.call("POST", "mobile/shipment/tracking", "{\"userId\":\"" + userId + "\",\"code\":\"" + code + "\",\"companySlug\":\""
                + carrier + "\",\"statusSlug\":\"" + status + "\",\"sender\":\"" + sender + "\",\"receiver\":\"" + receiver
                + "\",\"deliveredDate\":\"" + date + "\"}");
    }

    /** Opens the main screen's shipments tab as the user does, once the list it loads shows. */
    public static PostsFragment openShipments() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = AppTestCase.launch(MainActivity.class);
        PostsFragment posts = (PostsFragment) main.getSupportFragmentManager().getFragments().get(1);
        // The page loads its list once when it is laid out, and again each time it is shown.
        AppTestCase.waitUntil("the list loaded at start", () -> posts.postsRecycler.getAdapter().getItemCount() > 0
                || posts.emptyView.getVisibility() == View.VISIBLE);
        AppTestCase.click(((ViewGroup) main.findViewById(R.id.navigatorItemsContainer)).getChildAt(1));
        AppTestCase.waitUntil("the tab's list", () -> posts.loadingContainer.getVisibility() == View.GONE);
        return posts;
    }

    /** Waits until the list shows these rows: a header's title, or a shipment's track code and status. */
    public static void awaitRows(RecyclerView list, String... expected) {
        long end = System.currentTimeMillis() + 15000;
        while (!rows(list).equals(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            AppTestCase.idle();
            SystemClock.sleep(20);
        }
        assertEquals(Arrays.asList(expected), rows(list));
    }

    public static List<String> rows(RecyclerView list) {
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.kargomoCargo) == null)
                rows.add(text(row, R.id.title));
            else if (row.findViewById(R.id.externalCargo).getVisibility() == View.VISIBLE)
                rows.add(text(row, R.id.externaltrackCode) + " " + text(row, R.id.externalstatusText));
            else
                rows.add(text(row, R.id.trackCode) + " " + text(row, R.id.statusText));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void layOut(View view) {
        AppTestCase.idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
    }

    /** Taps the shipment at this position and returns the detail sheet it opens. */
    public static CargoDetailSheet openDetail(PostsFragment posts, int position) {
        layOut(posts.postsRecycler);
        AppTestCase.click(posts.postsRecycler.getChildAt(position));
        return (CargoDetailSheet) posts.getChildFragmentManager().getFragments().get(0);
    }

    /** Swipes the row at this position to the left past its delete button, lets go, and taps the button. */
    public static void swipeAndDelete(RecyclerView list, int position) {
        layOut(list);
        View row = list.getChildAt(position);
        Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, 100, Bitmap.Config.ARGB_8888));
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, WIDTH - 100, y);
        for (int x = WIDTH - 140; x >= WIDTH - 500; x -= 40) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
            list.draw(canvas);
        }
        touch(list, MotionEvent.ACTION_UP, WIDTH - 500, y);
        list.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_DOWN, WIDTH - 10, y);
        touch(list, MotionEvent.ACTION_UP, WIDTH - 10, y);
        AppTestCase.idle();
    }

    /** Pulls the list down past the refresh threshold and lets go. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        touch(layout, MotionEvent.ACTION_DOWN, 100, 10);
        for (int y = 110; y <= 1010; y += 100) {
            touch(layout, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(layout, MotionEvent.ACTION_UP, 100, 1010);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs the spinner's animation without the view's onAnimationEnd, from which
        // SwipeRefreshLayout calls its listener once the spinner is in place: this plays that part.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(layout.getChildAt(1));
        AppTestCase.idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Plays the payment page the activity loads (its WebView loads nothing here): the page is
     * fetched from the backend and its body handed to the app's page-finished handler.
     */
    public static void payOnPage(PaymentActivity payment) {
        WebView web = payment.findViewById(R.id.paymentWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        String html = Backend.call("GET", url.substring(Backend.BASE.length()), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        String body = html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>"));
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(GSON.toJson(body));
    }
}
