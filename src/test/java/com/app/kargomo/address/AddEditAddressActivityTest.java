/*
 * Drives the new-address form against the test backend. It fills the form step by step and reads
 * each missing-field dialog, closing it before going on. One test covers the corporate branch, one
 * covers auto-fill from the profile and a simulated GPS fix, and one covers the client checks and
 * a server-side refusal. A saved form is checked by reading the address back from the server with
 * the signed-in token.
 */
package com.app.kargomo.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.support.Addresses;
import com.app.kargomo.support.AppTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The address form as the address list opens it for a new address (no extras). */
public class AddEditAddressActivityTest extends AppTestCase {

    /**
     * Fills every field the individual form asks for; company and tax fields are left to the
     * caller.
     */
    private static void fillPersonal(AddEditAddressActivity form) {
        type(form.nameInput, "Ayşe Yılmaz");
        type(form.addressNameInput, "Ofis");
        type(form.cityInput, "İstanbul");
        type(form.districtInput, "Şişli");
        type(form.neighborhoodInput, "Teşvikiye");
        type(form.detailInput1, "Vali Konağı Cd. 10");
        type(form.phoneInput, "5321234567");
    }

    /** The message of the form's "missing field" dialog, closing it; null when none shows. */
    private static String missingField(AddEditAddressActivity form) {
        KargomoDialogFragment dialog = shownFragment(form, KargomoDialogFragment.class);
        if (dialog == null)
            return null;
        String message = dialog.messageText.getText().toString();
        click(dialog.closeButton);
        // One second of main-looper time lets the dismissal finish, so the next line can check
        // that the dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shownFragment(form, KargomoDialogFragment.class));
        return message;
    }

    @Test
    public void corporateAddressNeedsCompanyAndTaxFields() {
        String token = signIn("ayse@example.com", "Parola12345");
        AddEditAddressActivity form = launch(AddEditAddressActivity.class);
        // Switching to a corporate address shows the tax fields, hides auto-fill and renames the
        // name field to the authorised person.
        click(form.otherButton);
        assertEquals(View.VISIBLE, form.taxContainer.getVisibility());
        assertEquals(View.GONE, form.autoFill.getVisibility());
        assertEquals("Yetkili Ad Soyad", form.nameHeader.getText().toString());
        fillPersonal(form);
        // With the personal fields filled, the company name is the first missing field; after it
        // and the tax office, the tax number is next.
        click(form.submitButton);
        assertEquals("Lütfen firma adını girin.", missingField(form));
        type(form.companyNameInput, "Yılmaz Tekstil A.Ş.");
        type(form.taxInput, "Şişli");
        click(form.submitButton);
        assertEquals("Lütfen vergi numarasını girin.", missingField(form));
        type(form.taxNoInput, "1234567890");
        click(form.submitButton);
        // The form finishes only after the server accepts the address.
        waitUntil("the form to close", form::isFinishing);

        JsonObject saved = Addresses.stored(token).get(0).getAsJsonObject();
        // The corporate choice is stored as addressType 1 with individual false.
        assertEquals(1, saved.get("addressType").getAsInt());
        assertFalse(saved.get("individual").getAsBoolean());
        assertEquals("Yılmaz Tekstil A.Ş.", saved.get("companyName").getAsString());
        assertEquals("Şişli", saved.get("taxOffice").getAsString());
        assertEquals("1234567890", saved.get("taxNo").getAsString());
    }

    @Test
    public void autoFillTakesProfileAndCurrentPlace() {
        signIn("ayse@example.com", "Parola12345");
        Context app = RuntimeEnvironment.getApplication();
        // Permissions and a fresh GPS fix are set before launch, so the form can read a current
        // place as soon as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.9905);
        here.setLongitude(29.0245);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        AddEditAddressActivity form = launch(AddEditAddressActivity.class);

        click(form.autoFill);
        // Place names arrive asynchronously; the neighbourhood is the last field waited on.
        waitUntil("the place names", () -> form.neighborhoodInput.getText().length() > 0);
        assertEquals("Ayşe Yılmaz", form.nameInput.getText().toString());
        assertEquals("5321234567", form.phoneInput.getText().toString());
        assertEquals("İstanbul", form.cityInput.getText().toString());
        assertEquals("Kadıköy", form.districtInput.getText().toString());
        assertEquals("Caferağa", form.neighborhoodInput.getText().toString());

        // A second tap turns auto-fill off and empties the fields it filled.
        click(form.autoFill);
        assertEquals("", form.nameInput.getText().toString());
        assertEquals("", form.districtInput.getText().toString());
    }

    @Test
    public void formChecksAndServerRefusal() {
        String token = signIn("ayse@example.com", "Parola12345");
        AddEditAddressActivity form = launch(AddEditAddressActivity.class);
        // On an empty form the name is the first field checked.
        click(form.submitButton);
        assertEquals("Lütfen ad soyad girin.", missingField(form));
        fillPersonal(form);
        type(form.detailInput1, "");
        click(form.submitButton);
        assertEquals("Lütfen açık adresi girin.", missingField(form));
        // The second address line alone passes the address check: the next submit shows no dialog.
        type(form.detailInput2, "Kat 2");

        // "05321234567" has 11 digits, so a toast rejects it rather than a dialog.
        type(form.phoneInput, "05321234567");
        click(form.submitButton);
        assertNull(missingField(form));
        assertEquals("Telefon numarası 10 haneli olmalıdır.", toast());

        type(form.phoneInput, "5321234567");
        // A blank district passes the client checks, and the server refuses it. The form stays
        // open with the loading overlay hidden, and nothing is stored.
        type(form.districtInput, " ");
        click(form.submitButton);
        waitUntil("the server's answer", () -> "İl ve ilçe boş bırakılamaz.".equals(toast()));
        assertFalse(form.isFinishing());
        assertEquals(View.GONE, form.loadingContainer.getVisibility());
        assertEquals(0, Addresses.stored(token).size());
    }
}
