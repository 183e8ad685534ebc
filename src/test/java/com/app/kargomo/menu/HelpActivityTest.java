/*
 * Opens help from the menu and, for each legal page button, checks the agreement screen's title.
 * It also fetches the URL its WebView loaded and expects the served HTML to carry that page's
 * heading. Last, the website button must start an ACTION_VIEW intent.
 */
package com.app.kargomo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.kargomo.R;
import com.app.kargomo.support.MenuSteps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HelpActivityTest extends MenuSteps {

    @Test
    public void eachLegalPageOpensFromHelpAndIsServed() throws Exception {
        tapMenu(openMenu(), R.id.helpButton);
        HelpActivity help = follow(HelpActivity.class);
        // The three arrays are parallel by index: button, screen title and served h2 heading,
        // which differs from the title for the KVKK entry.
        int[] buttons = {R.id.information, R.id.agreement, R.id.kvkk, R.id.cookie, R.id.contact};
        String[] titles = {"Aydınlatma Metni", "Kullanıcı Sözleşmesi", "KVKK Metni", "Çerez Politikası", "İletişim"};
        String[] pages = {"Aydınlatma Metni", "Kullanıcı Sözleşmesi", "Kişisel Verilerin Korunması", "Çerez Politikası", "İletişim"};
        for (int i = 0; i < buttons.length; i++) {
            click(help.findViewById(buttons[i]));
            AgreementActivity page = follow(AgreementActivity.class);
            assertEquals(titles[i], page.title.getText().toString());
            String url = shadowOf(page.webView).getLastLoadedUrl();
            // The body is decoded as UTF-8 so the Turkish characters in the heading compare
            // correctly.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + pages[i] + "</h2>"));
            }
        }

        click(help.findViewById(R.id.website));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://delivery-service.example/", web.getDataString());
    }
}
