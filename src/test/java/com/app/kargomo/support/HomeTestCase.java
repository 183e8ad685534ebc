package com.app.kargomo.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.main.HomeFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.splash.SplashActivity;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Set-up and steps shared by the home area's tests (main screen, tracking, notifications, demo). */
public abstract class HomeTestCase extends AppTestCase {

    /** The main screen as the splash last opened it; its controller pauses and resumes it. */
    protected ActivityController<MainActivity> mainScreen;

    /** The user allowed location and the device reports this position. */
    protected static void deviceAt(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** A returning user (onboarding seen, demo done unless firstOpen) starts the app; the splash opens the main screen. */
    protected MainActivity startApp(boolean firstOpen) {
        if (!firstOpen)
            new TinyDB(RuntimeEnvironment.getApplication()).putString("firstOpen", "no");
        Hawk.put("ONBOARDING_SEEN_COUNT", 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("routing", splash::isFinishing);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        return mainScreen.get();
    }

    /** The pager's page at the tab index, found as the pager tags it. */
    protected static <T extends Fragment> T page(MainActivity main, int tab) {
        @SuppressWarnings("unchecked")
        T page = (T) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return page;
    }

    protected static HomeFragment home(MainActivity main) {
        return page(main, 0);
    }

    /** Lets the given time pass on the main looper (animations, timers, delayed posts). */
    protected static void pass(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a row of a list once it shows. */
    protected static void tapRow(RecyclerView list, int row) {
        waitUntil("row " + row, () -> list.getAdapter().getItemCount() > row);
        pass(10);
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }
}
