/*
 * Checks the address tab of the main screen against the test backend: listing and searching saved
 * addresses, adding from an empty list, editing, and deleting by swipe. Addresses are seeded
 * through the server with the signed-in token. The list is read back as row texts by rows().
 * Swipes are built from raw touch events, with a drawn frame after each.
 */
package com.app.kargomo.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.main.MainActivity;
import com.app.kargomo.support.Addresses;
import com.app.kargomo.support.AppTestCase;
import com.app.kargomo.support.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AddressesFragmentTest extends AppTestCase {

    /** The texts of the list's rows: an address row by its title, the empty placeholder and the add button by their kind. */
    private static List<String> rows(RecyclerView list) {
        // One 16 ms frame of main-looper time lets pending adapter changes lay out before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int type = list.getChildViewHolder(list.getChildAt(i)).getItemViewType();
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // View type 0 is an address row and 2 the empty placeholder; any other type is read as
            // the add button.
            rows.add(type == 0 ? title.getText().toString() : type == 2 ? "(boş)" : "(ekle)");
        }
        return rows;
    }

    @Test
    public void savedAddressesAreListedAndSearched() {
        String token = signIn("ayse@example.com", "Parola12345");
        Addresses.save(token, "Ev", "Bahariye Cd. 5", "", "5321234567");
        Addresses.save(token, "İş", "Büyükdere Cd. 120", "Levent Plaza Kat 3", "5559876543");
        MainActivity main = launch(MainActivity.class);
        AddressesFragment page = Addresses.openTab(main);
        RecyclerView list = page.addressesRecycler;
        assertEquals(List.of("Ev", "İş", "(ekle)"), rows(list));
        // The row's initial is the first letter of its title, "Ev" giving "E".
        assertEquals("E", ((TextView) list.getChildAt(0).findViewById(R.id.initialText)).getText().toString());
        assertEquals("Bahariye Cd. 5", ((TextView) list.getChildAt(0).findViewById(R.id.address)).getText().toString());

        EditText search = page.searchInput;
        // Search ignores case: "bahariye CD" matches "Bahariye Cd. 5".
        type(search, "bahariye CD");
        assertEquals(List.of("Ev", "(ekle)"), rows(list));
        // Search also looks at the second address line and at the phone; "555987" matches the
        // start of "5559876543".
        type(search, "plaza");
        assertEquals(List.of("İş", "(ekle)"), rows(list));
        type(search, "555987");
        assertEquals(List.of("İş", "(ekle)"), rows(list));
        type(search, "ankara");
        // With no match while searching, only the add row remains and the empty placeholder is not
        // shown.
        assertEquals("no placeholder while searching", List.of("(ekle)"), rows(list));
        // Tapping the address tab again clears the search.
        click(((ViewGroup) main.findViewById(R.id.navigatorItemsContainer)).getChildAt(2));
        assertEquals("", search.getText().toString());
        assertEquals(List.of("Ev", "İş", "(ekle)"), rows(list));
    }

    @Test
    public void addressIsAddedFromTheEmptyList() {
        String token = signIn("ayse@example.com", "Parola12345");
        MainActivity main = launch(MainActivity.class);
        AddressesFragment page = Addresses.openTab(main);
        RecyclerView list = page.addressesRecycler;
        // An empty list shows the placeholder followed by the add row, so child 1 is the add
        // button.
        assertEquals(List.of("(boş)", "(ekle)"), rows(list));

        click(list.getChildAt(1));
        AddEditAddressActivity form = follow(AddEditAddressActivity.class);
        assertEquals("Yeni Adres", form.title.getText().toString());
        type(form.nameInput, "Ayşe Yılmaz");
        type(form.addressNameInput, "Ev");
        type(form.cityInput, "İstanbul");
        type(form.districtInput, "Kadıköy");
        type(form.neighborhoodInput, "Moda");
        type(form.detailInput1, "Bahariye Cd. 5");
        type(form.phoneInput, "5321234567");
        click(form.submitButton);
        waitUntil("the form to close", form::isFinishing);

        JsonObject saved = Addresses.stored(token).get(0).getAsJsonObject();
        assertEquals("Ev", saved.get("name").getAsString());
        // The country is saved as "Türkiye" though the form never asked for it; a plain address is
        // addressType 0 and individual.
        assertEquals("Türkiye", saved.get("country").getAsString());
        assertEquals("Moda", saved.get("neighborhood").getAsString());
        assertEquals(0, saved.get("addressType").getAsInt());
        assertTrue(saved.get("individual").getAsBoolean());
        // The list reloads only once the form's result reaches the main activity.
        returnResult(main, form);
        waitUntil("the new address in the list", () -> rows(list).equals(List.of("Ev", "(ekle)")));
    }

    @Test
    public void addressIsEdited() {
        String token = signIn("ayse@example.com", "Parola12345");
        int id = Addresses.save(token, "Ev", "Bahariye Cd. 5", "Daire 4", "5321234567");
        MainActivity main = launch(MainActivity.class);
        AddressesFragment page = Addresses.openTab(main);
        RecyclerView list = page.addressesRecycler;

        // The edit button opens the form filled from the saved address, with edit title and save
        // label.
        click(list.getChildAt(0).findViewById(R.id.editButton));
        AddEditAddressActivity form = follow(AddEditAddressActivity.class);
        assertEquals("Adresi Düzenle", form.title.getText().toString());
        assertEquals("Kaydet", form.buttonText.getText().toString());
        assertEquals("Daire 4", form.detailInput2.getText().toString());
        type(form.addressNameInput, "Annemler");
        click(form.submitButton);
        waitUntil("the form to close", form::isFinishing);

        JsonObject saved = Addresses.stored(token).get(0).getAsJsonObject();
        // Editing keeps the address id and the untouched second line.
        assertEquals(id, saved.get("id").getAsInt());
        assertEquals("Annemler", saved.get("name").getAsString());
        assertEquals("Daire 4", saved.get("addressLine2").getAsString());
        returnResult(main, form);
        waitUntil("the new name in the list", () -> rows(list).equals(List.of("Annemler", "(ekle)")));
    }

    @Test
    public void swipedAddressIsDeleted() {
        String token = signIn("ayse@example.com", "Parola12345");
        Addresses.save(token, "Ev", "Bahariye Cd. 5", "", "5321234567");
        int work = Addresses.save(token, "İş", "Büyükdere Cd. 120", "", "5559876543");
        MainActivity main = launch(MainActivity.class);
        AddressesFragment page = Addresses.openTab(main);
        RecyclerView list = page.addressesRecycler;

        swipeAndTapDelete(list, 0);
        // The row leaves the list at once, before the server confirms the delete.
        assertEquals(List.of("İş", "(ekle)"), rows(list));
        waitUntil("the delete on the server", () -> Addresses.stored(token).size() == 1);
        // "cd." matches both seeded streets, so only the remaining one may appear.
        type(page.searchInput, "cd.");
        assertEquals("a search finds no deleted address", List.of("İş", "(ekle)"), rows(list));
        type(page.searchInput, "");

        // Gone on the server already (deleted elsewhere): its message shows and the list reloads.
        Backend.callWithToken("DELETE", "v1/address/" + work, token, null);
        // Row 0 is now the address already deleted on the server. Its not-found message shows, and
        // the reload leaves the list empty.
        swipeAndTapDelete(list, 0);
        waitUntil("the server's answer", () -> "Adres bulunamadı.".equals(toast()));
        assertEquals(List.of("(boş)", "(ekle)"), rows(list));
    }

    /** Swipes the row left past its delete button, lets it settle open, and taps the button. */
    private static void swipeAndTapDelete(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The gesture runs along the row's vertical middle, starting 10 px in from its right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getRight() - 10;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++)
            touch(list, down, MotionEvent.ACTION_MOVE, x - i * 25, y);
        touch(list, down, MotionEvent.ACTION_UP, x - 250, y);
        // Thirty frames of 16 ms, about 480 ms, give the row time to settle open.
        for (int i = 0; i < 30; i++)
            frame(list);
        // Twenty px from the right edge falls inside the revealed delete button.
        float button = row.getRight() - 20;
        long tap = SystemClock.uptimeMillis();
        touch(list, tap, MotionEvent.ACTION_DOWN, button, y);
        touch(list, tap, MotionEvent.ACTION_UP, button, y);
        idle();
    }

    private static void touch(RecyclerView list, long down, int action, float x, float y) {
        // Every event of one gesture carries the same down time; the event time is now, and meta
        // state is 0.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // The event is recycled once dispatched, so it must not be used after this line.
        event.recycle();
        frame(list);
    }

    /** One frame: time passes and the list is drawn, as the screen would draw it. */
    private static void frame(RecyclerView list) {
        // Bitmap.createBitmap throws on a zero width or height, so the list must already be laid
        // out.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // 16 ms is one frame at 60 frames per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
