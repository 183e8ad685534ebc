package com.app.kargomo.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.app.kargomo.main.MainActivity;
import com.app.kargomo.onboarding.OnBoardingActivity;
import com.app.kargomo.support.AppTestCase;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void newUserIsRoutedToOnboardingOnceTheServerIsUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("routing", splash::isFinishing);
        follow(OnBoardingActivity.class);
        assertEquals(1, (int) Hawk.get("ONBOARDING_SEEN_COUNT", 0));
    }

    @Test
    public void signedInUserGoesStraightToMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        signIn("ayse@example.com", "Parola12345");
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("routing", splash::isFinishing);
        follow(MainActivity.class);
    }
}
