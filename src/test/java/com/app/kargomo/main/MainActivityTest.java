/*
 * Checks the main screen's bottom tabs. Tab 3 opens at once; tab 1 needs a login and opens the
 * login screen as a gate, and a successful login then moves to tab 1. Tapping the open tab again
 * clears its search. The second test moves the pager to a fresh id before start, so the clearing
 * must find the page by the pager's current id, not by the layout id.
 */
package com.app.kargomo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.posts.PostsFragment;
import com.app.kargomo.support.HomeTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends HomeTestCase {

    @Test
    public void tabsBehindLoginOpenAfterLoggingInAndTappingTheOpenTabAgainClearsIt() {
        MainActivity main = startApp(false);
        assertEquals(4, main.navigatorItemsContainer.getChildCount());
        click(main.navigatorItemsContainer.getChildAt(3));
        assertEquals(3, MainActivity.viewPager.getCurrentItem());

        click(main.navigatorItemsContainer.getChildAt(1));
        // Tab 1 leaves the pager where it was and starts the login screen with IN_APP_LOGIN, then
        // waits for its result.
        assertEquals(3, MainActivity.viewPager.getCurrentItem());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IN_APP_LOGIN", false));
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_required), toast());

        click(main.navigatorItemsContainer.getChildAt(1));
        login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        signIn("ayse@example.com", "Parola12345");
        // The account is stored before the OK result arrives, so the main screen finds a logged-in
        // user when it handles it.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, MainActivity.viewPager.getCurrentItem());

        PostsFragment posts = page(main, 1);
        type(posts.searchInput, "GN0001");
        click(main.navigatorItemsContainer.getChildAt(1));
        assertEquals("", posts.searchInput.getText().toString());
    }

    @Test
    public void tappingTheOpenTabClearsItWhateverIdThePagerGets() {
        signIn("ayse@example.com", "Parola12345");
        new TinyDB(RuntimeEnvironment.getApplication()).putString("firstOpen", "no");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create();
        // A build whose generated ids put the pager at another id than the one written before.
        screen.get().findViewById(R.id.viewPager).setId(View.generateViewId());
        MainActivity main = screen.start().postCreate(null).resume().visible().get();
        idle();
        click(main.navigatorItemsContainer.getChildAt(1));
        PostsFragment posts = (PostsFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + MainActivity.viewPager.getId() + ":1");
        type(posts.searchInput, "GN0001");
        click(main.navigatorItemsContainer.getChildAt(1));
        assertEquals("", posts.searchInput.getText().toString());
    }
}
