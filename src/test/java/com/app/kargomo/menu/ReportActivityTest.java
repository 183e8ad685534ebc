/*
 * Walks the report flow from help: subjects load, the chosen subject opens a detail screen, an
 * empty message is refused with a toast and a written one is posted as a ticket. The subject
 * screen finishes once it receives an OK result. A second test uses a user registered straight
 * through the backend, whose subject load ends without subjects to open, so submit starts nothing.
 */
package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.kargomo.R;
import com.app.kargomo.support.Backend;
import com.app.kargomo.support.MenuSteps;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ReportActivityTest extends MenuSteps {

    @Test
    public void problemIsReportedUnderTheChosenSubject() {
        signIn("ayse@example.com", "Parola12345");
        HelpActivity help = launch(HelpActivity.class);
        click(help.findViewById(R.id.report));
        ReportActivity report = follow(ReportActivity.class);
        waitUntil("subjects", () -> report.loadingContainer.getVisibility() == View.GONE);
        // Picker position 1 is the subject whose name the detail screen is expected to show.
        report.picker.setSelectedItemPosition(1, false);
        click(report.findViewById(R.id.submitButton));
        ReportDetailActivity detail = follow(ReportDetailActivity.class);
        assertEquals("Ödeme ve iade", detail.subjectText.getText().toString());

        int sent = answered("POST /v1/ticket 200");
        click(detail.findViewById(R.id.submitButton));
        // The empty submit shows the error string and posts nothing; the count below rises by one
        // across both submits.
        assertEquals(detail.getString(R.string.report_detail_err), toast());
        type(detail.message, "Kartımdan iki kez ödeme alındı.");
        click(detail.findViewById(R.id.submitButton));
        waitUntil("sent", detail::isFinishing);
        assertEquals(detail.getString(R.string.report_detail_success), toast());
        assertEquals(sent + 1, answered("POST /v1/ticket 200"));

        assertFalse(report.isFinishing());
        // The detail screen's OK result is delivered by hand, and receiving it is what finishes
        // the subject screen.
        shadowOf(report).receiveResult(new Intent(report, ReportDetailActivity.class), Activity.RESULT_OK, null);
        assertTrue(report.isFinishing());
    }

    @Test
    public void noSubjectOpensWhenTheSubjectsFailToLoad() {
        String registered = Backend.call("POST", "v1/user", "{\"email\":\"can@example.com\",\"password\":\"Parola12345\","
                + "\"name\":\"Can\",\"surname\":\"Kaya\",\"birthDate\":\"1991-04-02\",\"idNo\":\"23456789012\",\"phoneNumber\":\"5321112233\"}");
        // The new account's token is stored directly, bypassing the sign-in screens.
        Hawk.put("user_token", GSON.fromJson(registered, JsonObject.class).get("token").getAsString());
        ReportActivity report = launch(ReportActivity.class);
        waitUntil("refusal", () -> report.loadingContainer.getVisibility() == View.GONE);
        click(report.findViewById(R.id.submitButton));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
