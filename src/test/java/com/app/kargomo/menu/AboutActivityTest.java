/*
 * Drives the menu's about screen into one section's detail page. It checks the section count, the
 * section title, and that a detail row's answer matches the string array resource behind it. The
 * answer starts hidden and switches between hidden and shown on each tap.
 */
package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.app.kargomo.R;
import com.app.kargomo.support.MenuSteps;

import org.junit.Test;

public class AboutActivityTest extends MenuSteps {

    @Test
    public void aSectionOpensAndItsAnswersUnfold() {
        tapMenu(openMenu(), R.id.aboutButton);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals(9, about.aboutRecycler.getAdapter().getItemCount());
        // Child 3 is the fourth section, which is expected to open the page titled below.
        click(about.aboutRecycler.getChildAt(3));
        AboutDetailActivity detail = follow(AboutDetailActivity.class);
        assertEquals("Ödeme", detail.title.getText().toString());

        View row = detail.detailRecycler.getChildAt(0);
        TextView answer = row.findViewById(R.id.content);
        String[] answers = detail.getResources().getStringArray(R.array.odeme_details);
        assertEquals(answers[0], answer.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());
        click(row);
        assertEquals(View.VISIBLE, answer.getVisibility());
        click(row);
        assertEquals(View.GONE, answer.getVisibility());
    }
}
