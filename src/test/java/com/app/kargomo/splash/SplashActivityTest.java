/*
 * Checks where the splash screen sends the user. Each test launches it, waits until it finishes,
 * then follows the started activity and checks that activity's type. The cases covered are a new
 * or signed-in user, an offline start and its retry dialog, including after recreation, backend
 * maintenance, the onboarding limit and a refused notification permission. Connectivity is
 * switched by setting the shadow ConnectivityManager's active network to null and back.
 */
package com.app.kargomo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.app.kargomo.R;
import com.app.kargomo.dialogs.ConnectionDialogFragment;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.onboarding.OnBoardingActivity;
import com.app.kargomo.support.AccountTestCase;
import com.app.kargomo.support.Backend;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AccountTestCase {

    @Test
    public void newUserIsRoutedToOnboardingOnceTheServerIsUp() {
        // With notifications granted up front, the splash asks nothing and goes straight to
        // routing.
        grant(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("routing", splash::isFinishing);
        follow(OnBoardingActivity.class);
        // Each onboarding routing raises the stored count, so the first launch leaves 1.
        assertEquals(1, (int) Hawk.get("ONBOARDING_SEEN_COUNT", 0));
    }

    @Test
    public void signedInUserGoesStraightToMainWhereTheSessionIsRenewed() {
        grant(Manifest.permission.POST_NOTIFICATIONS);
        String token = signIn("ayse@example.com", "Parola12345");
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("routing", splash::isFinishing);
        follow(MainActivity.class);
        // MainActivity logs in again with the stored credentials when it resumes.
        waitUntil("a new session", () -> !token.equals(Hawk.get("user_token")));
        // Uses the renewed token against an endpoint that requires a session.
        Backend.callWithToken("GET", "v1/address", Hawk.get("user_token"), null);
    }

    @Test
    public void offlineStartGoesOnOnceTheConnectionIsBack() {
        grant(Manifest.permission.POST_NOTIFICATIONS);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later to bring the app back online.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the splash treat the device as offline and show the
        // connection dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch(SplashActivity.class);
        ConnectionDialogFragment dialog = shownFragment(splash, ConnectionDialogFragment.class);

        // Closing the dialog retries the check; still offline, it toasts connection_error and the
        // splash stays open.
        click(dialog.closeButton);
        assertEquals(splash.getString(R.string.connection_error), toast());
        assertFalse(splash.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Now online, the same close button lets routing go ahead.
        click(dialog.closeButton);
        waitUntil("routing", splash::isFinishing);
        follow(OnBoardingActivity.class);
    }

    @Test
    public void offlineDialogAfterRotationStillCloses() {
        grant(Manifest.permission.POST_NOTIFICATIONS);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        // Recreation, as on rotation, leaves the fragment manager holding a restored dialog on the
        // new activity instance.
        controller.recreate();
        idle();
        SplashActivity splash = controller.get();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Every fragment here is cast to the connection dialog, and each one's close button is
        // pressed.
        for (Fragment dialog : splash.getSupportFragmentManager().getFragments()) {
            click(((ConnectionDialogFragment) dialog).closeButton);
        }
        waitUntil("routing", splash::isFinishing);
        follow(OnBoardingActivity.class);
    }

    @Test
    public void routingRules() {
        // Maintenance: the user is told and stays on the splash.
        grant(Manifest.permission.POST_NOTIFICATIONS);
        // Switches the backend into maintenance, which the splash reports as a "MAINTENANCE"
        // toast.
        Backend.call("POST", "_stub/maintenance", "{\"maintenance\":true}");
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the status", () -> "MAINTENANCE".equals(toast()));
        assertFalse(splash.isFinishing());

        // A logged-out user sees onboarding on three launches only.
        Backend.call("POST", "_stub/maintenance", "{\"maintenance\":false}");
        // At 3 showings the splash skips onboarding for a logged-out user and goes to
        // MainActivity, leaving the count unchanged.
        Hawk.put("ONBOARDING_SEEN_COUNT", 3);
        splash = launch(SplashActivity.class);
        waitUntil("routing", splash::isFinishing);
        follow(MainActivity.class);
        assertEquals(3, (int) Hawk.get("ONBOARDING_SEEN_COUNT", 0));
    }

    @Test
    public void refusingNotificationsStillRoutesOnWithAWarning() {
        // Nothing is granted here, so the splash asks for the notification permission before
        // routing.
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        // Denying the request still lets routing go on, after a warning toast.
        answerPermissions(splash, false);
        assertTrue(toast().startsWith("Bildirim Almayacaksınız!"));
        follow(OnBoardingActivity.class);
    }
}
