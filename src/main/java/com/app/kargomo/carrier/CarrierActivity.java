package com.app.kargomo.carrier;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.kargomo.R;
import com.app.kargomo.common.BaseActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.viewpager.CustomViewPager;
import com.app.kargomo.eventbus.StartNavEvent;
import com.app.kargomo.model.response.Post;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Carrier home: hosts CarrierNewPostFragment as the single page of a pager and, once a post is
 * accepted, shows the navigation sheet whose buttons post StartNavEvent steps to the fragment.
 */
public class CarrierActivity extends BaseActivity implements CarrierNewPostFragment.OnCarrierNewPostListener {

    /**
     * Static like MainActivity.viewPager; CarrierNewPostFragment reads the current page from it.
     */
    public static CustomViewPager viewPager;

    private BottomSheetBehavior<View> navSheetBehavior;
    private View goPickupButton;
    private View goDestButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);

        // Set before the adapter, so the fragment finds it when its map is ready. Swiping is off
        // so map drags are not taken by the pager.
        viewPager = findViewById(R.id.viewPager);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 1;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return CarrierNewPostFragment.newInstance();
            }
        });

        // The sheet stays hidden until a post is accepted and cannot be dragged away.
        navSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.navSheet));
        navSheetBehavior.setDraggable(false);
        navSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // The steps run in order: to the pickup (0), then to the destination (2); finish (1)
        // resets the map at any step.
        goPickupButton = findViewById(R.id.goPickupButton);
        goDestButton = findViewById(R.id.goDestButton);
        goPickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postNavEvent(0);
                goPickupButton.setVisibility(View.GONE);
                goDestButton.setVisibility(View.VISIBLE);
            }
        });
        goDestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postNavEvent(2);
                goDestButton.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.finishButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postNavEvent(1);
            }
        });
    }

    private void postNavEvent(int step) {
        EventBus.getDefault().postSticky(new StartNavEvent(step));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The fragment has stopped listening by now. Dropping the last step keeps its next
        // registration (after a restart or a recreation) from running that step again.
        EventBus.getDefault().removeStickyEvent(StartNavEvent.class);
    }

    @Override
    public void resetBottomSheet() {
        navSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        goPickupButton.setVisibility(View.VISIBLE);
        goDestButton.setVisibility(View.GONE);
    }

    @Override
    public void subscribedToEvent() {
        // Nothing is pending here: the sheet's buttons post their step while the fragment listens.
    }

    @Override
    public void onPostAccepted(Post post) {
        navSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
