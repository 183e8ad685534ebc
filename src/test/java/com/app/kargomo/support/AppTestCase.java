package com.app.kargomo.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.kargomo.api.ApiGenerator;
import com.app.kargomo.model.response.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the real application under Robolectric, against the backend stand-in
 * (reset before each test). Screens are started the way the app starts them; what one screen
 * starts is followed with {@link #follow(Class)}.
 */
@RunWith(AppRunner.class)
public abstract class AppTestCase {

    protected static final Gson GSON = new Gson();

    @Before
    public void resetBackend() {
        Backend.start();
        Backend.call("POST", "_stub/reset", null);
    }

    @After
    public void settle() throws Exception {
        // The app's backend calls still under way end in this test, not in the next one.
        awaitRequests();
        // ButterKnife re-enables clicks through a main-looper post.
        shadowOf(Looper.getMainLooper()).idle();
        // KargomoApplication sets Picasso's singleton once per app start; the next test starts the app again.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Waits until the app's backend calls under way have ended and been answered. */
    protected static void awaitRequests() throws ReflectiveOperationException {
        Field field = ApiGenerator.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        waitUntil("the app's requests", () -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the app last started, as the system would, and checks its type. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + type.getName());
        }
        return launch(type, intent);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue("the screen has not finished", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** A card saved for the user through the backend's API; returns its id. */
    public static int savedCard(String token) {
        return GSON.fromJson(Backend.callWithToken("POST", "v1/credit_card", token,
                "{\"name\":\"Ayşe Yılmaz\",\"pan\":\"4111111111111111\",\"expireMonth\":\"12\",\"expireYear\":\"2040\"}"),
                JsonObject.class).get("id").getAsInt();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the backend answers, until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(EditText input, String text) {
        input.setText(text);
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog fragment that shows with the given type, or null. */
    protected static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** A registered and verified account on the backend stand-in (made through its API). */
    protected static JsonObject registerVerified(String email, String password) {
        JsonObject request = new JsonObject();
        request.addProperty("email", email);
        request.addProperty("password", password);
        request.addProperty("name", "Ayşe");
        request.addProperty("surname", "Yılmaz");
        request.addProperty("birthDate", "1990-05-17");
        request.addProperty("idNo", String.valueOf(10000000000L + Math.abs((long) email.hashCode())));
        request.addProperty("phoneNumber", "5321234567");
        JsonObject registered = GSON.fromJson(Backend.call("POST", "v1/user", request.toString()), JsonObject.class);
        String token = registered.get("token").getAsString();
        Backend.callWithToken("POST", "v1/user/verify", token, "{\"code\":\"" + Backend.code(email, "register") + "\"}");
        JsonObject login = GSON.fromJson(Backend.call("POST", "v1/user/login",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}"), JsonObject.class);
        return login;
    }

    /** Signs in as the e-mail login screen does after a successful login, and returns the token. */
    protected static String signIn(String email, String password) {
        JsonObject login = registerVerified(email, password);
        User user = GSON.fromJson(login.get("user"), User.class);
        Hawk.put("0", user.getId());
        Hawk.put("user_token", login.get("token").getAsString());
        Hawk.put("user_email", email);
        Hawk.put("user_pass", password);
        Hawk.put("user_model", user);
        return login.get("token").getAsString();
    }
}
