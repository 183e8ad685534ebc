package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.kargomo.R;
import com.app.kargomo.support.MenuSteps;

import org.junit.Test;

public class ReportActivityTest extends MenuSteps {

    @Test
    public void problemIsReportedUnderTheChosenSubject() {
        signIn("ayse@example.com", "Parola12345");
        HelpActivity help = launch(HelpActivity.class);
        click(help.findViewById(R.id.report));
        ReportActivity report = follow(ReportActivity.class);
        waitUntil("subjects", () -> report.loadingContainer.getVisibility() == View.GONE);
        report.picker.setSelectedItemPosition(1, false);
        click(report.findViewById(R.id.submitButton));
        ReportDetailActivity detail = follow(ReportDetailActivity.class);
        assertEquals("Ödeme ve iade", detail.subjectText.getText().toString());

        int sent = answered("POST /v1/ticket 200");
        click(detail.findViewById(R.id.submitButton));
        assertEquals(detail.getString(R.string.report_detail_err), toast());
        type(detail.message, "Kartımdan iki kez ödeme alındı.");
        click(detail.findViewById(R.id.submitButton));
        waitUntil("sent", detail::isFinishing);
        assertEquals(detail.getString(R.string.report_detail_success), toast());
        assertEquals(sent + 1, answered("POST /v1/ticket 200"));

        assertFalse(report.isFinishing());
        shadowOf(report).receiveResult(new Intent(report, ReportDetailActivity.class), Activity.RESULT_OK, null);
        assertTrue(report.isFinishing());
    }
}
