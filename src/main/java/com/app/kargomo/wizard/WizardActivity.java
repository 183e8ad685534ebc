/*
 * Drives a step-by-step wizard that builds a Post and adds it to the shared
 * KargomoApplication.posts list, with each step a fragment in R.id.root_frame. The date step comes
 * first, then the post type; type 5 goes to a pot count step and then palet dimensions, type 2
 * needs only a weight, other types go from weight to box dimensions, and a predefined furniture
 * step is another route to adding an item. The item in progress lives in currentPost, which is
 * saved with the instance state and set back to null after each add. After an add, the back stack
 * is popped back to the post type step. Submitting opens either an intro screen or search results,
 * with the source and destination from the launch intent passed on.
 */
package com.app.kargomo.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.app.kargomo.Intro.IntroActivityCargoFirmResult;
import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.Furniture;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.Post;
import com.jaeger.library.StatusBarUtil;

import java.util.Date;

public class WizardActivity extends AppCompatActivity implements PostTypeFragment.OnPostTypeListener,
        BoxWeightFragment.OnBoxWeightListener, BoxDimensFragment.OnBoxDimensListener,
        PostDateFragment.OnPostDateListener, BasketFragment.OnBasketListener,
        PotCountFragment.OnPotCountListener, PredefinedFragment.OnPredefinedListener {

    /**
     * Read in onSubmit for its "firstOpen" value.
     */
    TinyDB tinyDB;

    /**
     * Null between items; step callbacks that find it null do nothing.
     */
    public Post currentPost = null;

    public static final String REQUEST_PARAM = "REQUEST_PARAM";
    public static final String RESULT_PARAM = "RESULT_PARAM";
    public static final String DEST_ADDRESS = "DEST_ADDRESS";
    public static final String SOURCE_ADDRESS = "SOURCE_ADDRESS";
    public static final String CARD_PARAM = "CARD_PARAM";
    public static final String DELIVERY_NOTE = "DELIVERY_NOTE";
    public static final String INVOICE_ADDRESS = "INVOICE_ADDRESS";
    public static final String SENDING_DATE = " " ;

    public static final String SOURCE_PARAM = "SOURCE_PARAM";
    public static final String DEST_PARAM = "DEST_PARAM";


    /**
     * Taken from the launch intent and passed on unchanged to SearchResultActivity; they stay null
     * if the intent has no extras.
     */
    private MapSearchItem source, dest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The item being added comes back before the recreated steps read it.
        if (savedInstanceState != null)
            currentPost = (Post) savedInstanceState.getSerializable("currentPost");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        tinyDB = new TinyDB(this);

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                source = (MapSearchItem) getIntent().getSerializableExtra(SOURCE_PARAM);
                dest = (MapSearchItem) getIntent().getSerializableExtra(DEST_PARAM);
            }
        }

        // A recreated wizard gets its steps back from the fragment manager.
        if (savedInstanceState != null)
            return;

        // The date step is added without a back stack entry, so pressing back on it finishes the
        // activity.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.root_frame, PostDateFragment.newInstance());
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("currentPost", currentPost);
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Each back press undoes one step transaction and shows the hidden fragment again; the
            // activity closes only when no step remains.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return;
            }
        } catch (Exception e) {
            Log.e("Error on backpress", e.getMessage());
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.stand, R.anim.slide_out_right);
    }

    @Override
    public void onPostTypeSelected(Fragment fragment, int postType) {
        // A Post is created only when none is in progress, so choosing a type again after going
        // back keeps the values already entered.
        if (currentPost == null) {
            currentPost = new Post();
            currentPost.setQuantity(1);
        }

        currentPost.setType(postType);

        if (currentPost.getType() == 5) {
            // Each next step is added over the current one, which is hidden rather than removed,
            // and the back stack entry lets back undo both.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.root_frame, PotCountFragment.newInstance());
            fragmentTransaction.hide(fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.root_frame, BoxWeightFragment.newInstance());
            fragmentTransaction.hide(fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBoxWeightSelected(Fragment fragment, double weight) {
        // A weight that arrives while no item is in progress is ignored.
        if (currentPost == null)
            return;

        currentPost.setWeight(weight);

        if (currentPost.getType() == 2) {
            // Type 2 skips the dimension step and gets fixed sizes of 1.0 × 1.0 × 0.1.
            currentPost.setWidth(1.0);
            currentPost.setLength(1.0);
            currentPost.setDepth(0.1);

            KargomoApplication.posts.add(currentPost);
            currentPost = null;

            Toast.makeText(this, R.string.added_to_basket, Toast.LENGTH_SHORT).show();

            FragmentManager fragmentManager = getSupportFragmentManager();
            // popBackStack is queued, so the count stays the same during the loop and count − 1
            // pops run. For example, with entries for type and weight, one pop returns to the post
            // type step.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++) {
                fragmentManager.popBackStack();
            }


        }
        else if (currentPost.getType() == 5) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.root_frame, PotCountFragment.newInstance());
            fragmentTransaction.hide(fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.root_frame, BoxDimensFragment.newInstance());
            fragmentTransaction.hide(fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onPredefined(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.root_frame, PredefinedFragment.newInstance());
        fragmentTransaction.hide(fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onIncrease(int pos) {

    }

    @Override
    public void onDecrease(int pos) {

    }

    @Override
    public void onAddClicked(double width, double length, double depth, int paletType) {
        if (currentPost == null)
            return;

        currentPost.setWidth(width);
        currentPost.setLength(length);
        currentPost.setDepth(depth);
        currentPost.setPaletType(paletType);

        // The finished item goes into the shared list and the next type choice starts a new Post.
        KargomoApplication.posts.add(currentPost);
        currentPost = null;

        Toast.makeText(this, R.string.added_to_basket, Toast.LENGTH_SHORT).show();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Same trim as after a weight-only item: with entries for type, weight and dimensions, two
        // pops leave the post type step showing.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++) {
            fragmentManager.popBackStack();
        }


    }

    @Override
    public void onDateSelected(Date date, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The date is stored in the shared application field, not in the Post.
        KargomoApplication.selectedDate = date;
        Fragment postTypeFragment = PostTypeFragment.newInstance();
        fragmentTransaction.hide(fragment);
        // Removing the date step inside a back-stack transaction means back brings it back, while
        // post type becomes the first entry that later trims keep.
        fragmentTransaction.remove(fragment);
        fragmentTransaction.add(R.id.root_frame, postTypeFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onSubmit(Fragment fragment)
    {
        // With the "firstOpen" flag set to "yes", the intro screen opens instead of search
        // results, and source and destination are not passed.
        if (tinyDB.getString("firstOpen").equals("yes")) {

            Intent basketIntent = new Intent(this, IntroActivityCargoFirmResult.class);
            startActivity(basketIntent);
        } else {
            Intent basketIntent = new Intent(this, SearchResultActivity.class);
            basketIntent.putExtra(SOURCE_PARAM, source);
            basketIntent.putExtra(DEST_PARAM, dest);
            startActivity(basketIntent);
        }

    }

    @Override
    public void onPotCountSelected(Fragment fragment, int count, double weight) {
        if (currentPost == null)
            return;

        // The pot count step also sets the weight, which is why type 5 does not need the box
        // weight step.
        currentPost.setPotCount(count);
        currentPost.setWeight(weight);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.root_frame, PaletDimensFragment.newInstance());
        fragmentTransaction.hide(fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onFurnitureSelected(Furniture furniture) {
        if (currentPost == null)
            return;

        // The furniture's stored values fill the item, so no dimension step is shown; the palet
        // type is set to -1.
        currentPost.setPredefinedID(furniture.getId());
        currentPost.setPredefined(furniture.getName());
        currentPost.setPredefinedDesc(furniture.getDesc());
        currentPost.setWidth(furniture.getWidth());
        currentPost.setLength(furniture.getLength());
        currentPost.setDepth(furniture.getDepth());
        currentPost.setPaletType(-1);

        KargomoApplication.posts.add(currentPost);
        currentPost = null;

        Toast.makeText(this, R.string.added_to_basket, Toast.LENGTH_SHORT).show();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The back stack is trimmed to its first entry, as after the other adds.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount() - 1; i++) {
            fragmentManager.popBackStack();
        }
    }
}
