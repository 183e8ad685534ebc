/*
 * Starts the app signed out, switches to the menu tab and checks which activity each menu button
 * launches. Profile leads to login until the user signs in, after which profile and cards open
 * their own screens.
 */
package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.kargomo.R;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.HomeTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuFragmentTest extends HomeTestCase {

    @Test
    public void menuOpensItsScreensAndAsksForLoginBeforeProfileAndCards() {
        MainActivity main = startApp(false);
        // Navigator item 3 is the menu tab, the same index passed to page().
        click(main.navigatorItemsContainer.getChildAt(3));
        MenuFragment menu = page(main, 3);
        opens(menu, R.id.profileButton, LoginActivity.class);
        opens(menu, R.id.helpButton, HelpActivity.class);
        opens(menu, R.id.aboutButton, AboutActivity.class);
        opens(menu, R.id.inviteButton, InviteActivity.class);
        opens(menu, R.id.headerRightButton, NotificationsActivity.class);
        signIn("ayse@example.com", "Parola12345");
        opens(menu, R.id.profileButton, ProfileActivity.class);
        opens(menu, R.id.cardsButton, CardsActivity.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees just the launch
     * caused by this click.
     */
    private static void opens(MenuFragment menu, int button, Class<?> screen) {
        click(menu.requireView().findViewById(button));
        assertEquals(screen.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
