/*
 * Walks the first-open demo from end to end. It sets the first-open flag and two demo addresses,
 * opens the offer list, picks pickup then destination, accepts the summary, picks a card and
 * closes the result screen. It then checks that the app restarts at the splash screen with the
 * flag turned off.
 */
package com.app.kargomo.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.kargomo.R;
import com.app.kargomo.splash.SplashActivity;
import com.app.kargomo.support.HomeTestCase;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IntroActivityCargoFirmResultTest extends HomeTestCase {

    @Test
    public void demoRunsFromTheOfferThroughAddressesSummaryAndCardToItsEnd() {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        tinyDB.putString("firstOpen", "yes");
        IntroTempVar.pickAdress = "Rüstem Paşa Mahallesi, Fatih, İstanbul, Türkiye";
        // The address screen shows these two strings, so the assertions below compare against them
        // directly.
        IntroTempVar.destAdress = "Sinanpaşa Mahallesi, Beşiktaş, İstanbul, Türkiye";
        // WizardActivity opens the demo's offer list with a plain intent while firstOpen is "yes".
        IntroActivityCargoFirmResult offers = launch(IntroActivityCargoFirmResult.class);
        pass(10);
        click(offers.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detailIcon));

        IntroActivitySelectAddress addresses = follow(IntroActivitySelectAddress.class);
        // The first pick is the pickup address; tapping a row moves the same screen on to the
        // destination, with the destination title.
        assertEquals(IntroTempVar.pickAdress, addresses.districtText.getText().toString());
        tapRow(addresses.addressesRecycler, 0);
        assertEquals(IntroTempVar.destAdress, addresses.districtText.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_addr_dest_title), addresses.title.getText().toString());
        tapRow(addresses.addressesRecycler, 0);

        IntroActivitySummary summary = follow(IntroActivitySummary.class);
        assertEquals("123.00", summary.priceText.getText().toString());
        // Submit stays disabled until the agreement box is ticked.
        assertFalse(summary.submitButton.isClickable());
        click(summary.agreementCheck);
        click(summary.submitButton);

        IntroActivityCards cards = follow(IntroActivityCards.class);
        tapRow(cards.cardsRecycler, 0);
        IntroActivityPaymentResult end = follow(IntroActivityPaymentResult.class);
        click(end.findViewById(R.id.submitButtonContainer));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Finishing the demo turns the flag off, so the demo is not shown again.
        assertEquals("no", tinyDB.getString("firstOpen"));
        // The run is expected to leave the Hawk counter at 4.
        assertEquals(4, (int) Hawk.get("ONBOARDING_SEEN_COUNT", 0));
    }
}
