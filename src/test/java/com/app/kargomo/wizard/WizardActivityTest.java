/*
 * Walks the first wizard steps: picking a sending date, then filling the basket in
 * KargomoApplication.posts with bags, boxes and documents. Bags go through a weight step and boxes
 * through weight and dimension steps, each then returning to the same item step. That step's list
 * puts basket rows and a header above the item cards, so a card's row index grows with the basket.
 * Other tests cover removing the last piece, a past date, and state that must survive recreation
 * of the activity.
 */
package com.app.kargomo.wizard;

import static com.app.kargomo.support.WizardSteps.KADIKOY;
import static com.app.kargomo.support.WizardSteps.SISLI;
import static com.app.kargomo.support.WizardSteps.pickToday;
import static com.app.kargomo.support.WizardSteps.row;
import static com.app.kargomo.support.WizardSteps.startWizard;
import static com.app.kargomo.support.WizardSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.support.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WizardActivityTest extends AppTestCase {

    @Test
    public void pickADateThenFillTheBasketWithABagABoxAndDocuments() {
        WizardActivity wizard = startWizard(SISLI, KADIKOY);
        PostDateFragment date = shownFragment(wizard, PostDateFragment.class);
        // Row 4 of the date list gives the day two days ahead, as day(2) checks.
        click(row(date.pickerRecycler, 4));
        click(date.submitButton);
        // Both sides are cut to midnight, so the time of day doesn't matter.
        assertEquals(day(2), day(KargomoApplication.selectedDate));

        PostTypeFragment step = shownFragment(wizard, PostTypeFragment.class);
        // The submit bar stays hidden while the basket is empty.
        assertEquals(View.GONE, step.submitButtonContainer.getVisibility());
        // A bag of the wheel's default weight: back on this step, the basket shows it and it can be sent.
        click(row(step.postTypeRecycler, 1));
        click(shownFragment(wizard, BoxWeightFragment.class).getView().findViewById(R.id.submitButton));
        // Confirming the weight returns to the same step fragment instance.
        assertEquals(step, shownFragment(wizard, PostTypeFragment.class));
        assertTrue(texts(row(step.postTypeRecycler, 0)), texts(row(step.postTypeRecycler, 0)).startsWith("Poşet | 3 kg"));
        assertEquals("Sepetindeki Gönderiler", step.title.getText().toString());
        assertEquals(View.VISIBLE, step.submitButtonContainer.getVisibility());

        // A box of 5 kg and 20 x 30 x 40 cm: the cards now follow the basket row and its header.
        click(row(step.postTypeRecycler, 4));
        BoxWeightFragment weight = shownFragment(wizard, BoxWeightFragment.class);
        // Weight positions start at 1 kg, so position 4 gives 5 kg.
        weight.picker.setSelectedItemPosition(4, false);
        click(weight.getView().findViewById(R.id.submitButton));
        BoxDimensFragment dimens = shownFragment(wizard, BoxDimensFragment.class);
        // Dimension positions also start at 1, so 19, 29 and 39 give 20, 30 and 40 cm.
        dimens.widthPicker.setSelectedItemPosition(19, false);
        dimens.lengthPicker.setSelectedItemPosition(29, false);
        dimens.depthPicker.setSelectedItemPosition(39, false);
        click(dimens.getView().findViewById(R.id.submitButton));
        assertTrue(texts(row(step.postTypeRecycler, 1)).startsWith("Koli | 5 kg | 20 x 30 x 40 cm"));

        // Two documents make one row of two; then one more bag and one document less.
        click(row(step.postTypeRecycler, 3));
        click(row(step.postTypeRecycler, 4));
        assertEquals("Sepete eklendi.", toast());
        assertTrue(texts(row(step.postTypeRecycler, 2)).contains("Dosya | 500 g"));
        click(row(step.postTypeRecycler, 0).findViewById(R.id.increaseText));
        // A decrease with the quantity above 1 asks nothing.
        click(row(step.postTypeRecycler, 2).findViewById(R.id.decreaseText));
        // That makes 2 bags, 1 box and 1 document, the 4 pieces the quote screen counts.
        assertEquals("[2 x 3.0 kg, 1 x 5.0 kg, 1 x 0.5 kg]", basket());
        assertTrue(texts(row(step.postTypeRecycler, 0)).endsWith("− | 2 | + | "));

        click(step.getView().findViewById(R.id.submitButton));
        SearchResultActivity quotes = follow(SearchResultActivity.class);
        assertEquals("4", quotes.countText.getText().toString());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(day(2)), quotes.selectedDateText.getText().toString());
    }

    @Test
    public void aPastDayCannotBecomeTheSendingDate() {
        WizardActivity wizard = startWizard(SISLI, KADIKOY);
        PostDateFragment date = shownFragment(wizard, PostDateFragment.class);
        // Row 1 of the date list lies before today, so the chosen date stays today.
        click(row(date.pickerRecycler, 1));
        click(date.submitButton);
        assertEquals(day(0), day(KargomoApplication.selectedDate));
    }

    @Test
    public void removingAnItemAsksFirstAndTheEmptyBasketCannotBeSent() {
        PostTypeFragment step = pickToday(startWizard(SISLI, KADIKOY));
        click(row(step.postTypeRecycler, 0));
        // Decreasing a row with quantity 1 asks for confirmation before removing it.
        click(row(step.postTypeRecycler, 0).findViewById(R.id.decreaseText));
        KargomoDialogFragment dialog = shownFragment(step.getActivity(), KargomoDialogFragment.class);
        assertEquals("Bu gönderiyi sepetinizden çıkarmak istediğinize emin misiniz?", dialog.messageText.getText().toString());
        click(dialog.noButton);
        assertEquals("[1 x 0.5 kg]", basket());

        click(row(step.postTypeRecycler, 0).findViewById(R.id.decreaseText));
        click(shownFragment(step.getActivity(), KargomoDialogFragment.class).yesButton);
        assertEquals("[]", basket());
        assertEquals("Ne göndermek istiyorsun?", step.title.getText().toString());
        assertEquals(View.VISIBLE, step.emptyText.getVisibility());
        assertEquals(View.GONE, step.submitButtonContainer.getVisibility());
    }

    @Test
    public void aNoteKeepsItsTextsWhenTheScreenIsRecreated() {
        ActivityController<WizardActivity> screen = Robolectric.buildActivity(WizardActivity.class).setup();
        new NoteDialogFragment().show(null, "Poşet notu", "Anladım", screen.get().getSupportFragmentManager(), null);
        // idle lets the fragment transaction run before the activity is recreated.
        idle();
        screen.recreate();
        idle();
        // Recreation builds a new activity and new fragments, so the dialog is looked up again
        // through screen.get().
        NoteDialogFragment note = shownFragment(screen.get(), NoteDialogFragment.class);
        assertEquals("Poşet notu", note.contentText.getText().toString());
        assertEquals("Anladım", note.closeButton.getText().toString());
    }

    @Test
    public void theWeightStepGoesOnAfterTheScreenIsRecreated() {
        // This value goes into the app's TinyDB store before the activity is built, because this
        // test builds the activity directly rather than through startWizard.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("firstOpen", "no");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WizardActivity.class);
        ActivityController<WizardActivity> screen = Robolectric.buildActivity(WizardActivity.class, intent).setup();
        PostTypeFragment step = pickToday(screen.get());
        click(row(step.postTypeRecycler, 1));
        screen.recreate();
        idle();
        // The old fragment reference belongs to the destroyed activity, so the weight step is
        // looked up again in the new one.
        BoxWeightFragment weight = (BoxWeightFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.root_frame);
        click(weight.getView().findViewById(R.id.submitButton));
        // Confirming the default weight after recreation still adds one 3 kg bag.
        assertEquals("[1 x 3.0 kg]", basket());
    }

    private static String basket() {
        StringBuilder out = new StringBuilder();
        for (Post post : KargomoApplication.posts) {
            // Entries are joined with ", " and the weight is printed as a double, so the result
            // reads like "[2 x 3.0 kg, 1 x 0.5 kg]".
            out.append(out.length() == 0 ? "" : ", ").append(post.getQuantity()).append(" x ").append(post.getWeight()).append(" kg");
        }
        return "[" + out + "]";
    }

    private static Date day(int fromToday) {
        Calendar cal = Calendar.getInstance();
        // Calendar rolls month and year over, so two days from 31 December lands on 2 January.
        cal.add(Calendar.DAY_OF_YEAR, fromToday);
        return day(cal.getTime());
    }

    private static Date day(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Time of day is zeroed in the default time zone, so dates compare by day alone.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
