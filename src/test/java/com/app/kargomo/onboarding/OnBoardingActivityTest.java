/*
 * Checks the walkthrough: next steps through the pages, a further tap opens the location screen,
 * and the main screen follows the permission answer. A refused permission shows why location is
 * needed yet still continues. With fine location already granted, skip goes straight to main.
 */
package com.app.kargomo.onboarding;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.app.kargomo.R;
import com.app.kargomo.location.LocationActivity;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.AccountTestCase;

import org.junit.Test;

public class OnBoardingActivityTest extends AccountTestCase {

    @Test
    public void walkthroughLeadsToTheLocationScreenAndThenMain() {
        OnBoardingActivity onBoarding = launch(OnBoardingActivity.class);
        // Each tap moves one page, so the pager reaches index 3 after three taps and the fourth
        // tap leaves the walkthrough.
        for (int page = 1; page <= 3; page++) {
            click(onBoarding.nextButton);
            assertEquals(page, onBoarding.viewPager.getCurrentItem());
        }
        click(onBoarding.nextButton);
        LocationActivity location = follow(LocationActivity.class);
        click(location.findViewById(R.id.shareButton));
        answerPermissions(location, true);
        follow(MainActivity.class);
    }

    @Test
    public void locationRules() {
        // Refusing the location still goes on to the main screen, with a word why it is needed.
        OnBoardingActivity onBoarding = launch(OnBoardingActivity.class);
        click(onBoarding.findViewById(R.id.skipButton));
        LocationActivity location = follow(LocationActivity.class);
        click(location.findViewById(R.id.shareButton));
        answerPermissions(location, false);
        assertEquals(location.getString(R.string.location_permission_required), toast());
        follow(MainActivity.class);

        // With the location already allowed the screen is left out.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        click(onBoarding.findViewById(R.id.skipButton));
        follow(MainActivity.class);
    }
}
