/*
 * Runs a four-page swipeable introduction, filled by OnBoardingPagerAdapter, and then sends the
 * user on to the next screen. onCreate inflates the layout, binds the views, sizes the gradient
 * and wires up the pager. Each time a page is selected, the activity finds that page's animation
 * view by the tag the adapter gave it and starts it; the first page's animation starts once the
 * pager has laid out. The next button moves forward one page until the last, where it acts like
 * skip, which picks the destination by location permission and finishes.
 */
package com.app.kargomo.onboarding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.location.LocationActivity;
import com.app.kargomo.main.MainActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * Onboarding activity
 */

public class OnBoardingActivity extends AppCompatActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.nextButton)
    public View nextButton;
    @BindView(R.id.gradientBg)
    public View gradientBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout and gradientBg and viewPager are used right below.
        ButterKnife.bind(this);

        int screenHeight = Utils.getScreenHeight(this);
        // The gradient covers 30% of the screen height; for example, a 2000 px screen gives a 600
        // px gradient.
        gradientBg.getLayoutParams().height = (int) (screenHeight * 0.3);

        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Only pages the adapter has already created carry a tag, so a failed lookup
                    // throws into the catch and shows a toast instead of crashing.
                    LottieAnimationView lottieAnimationView = viewPager.findViewWithTag(OnBoardingPagerAdapter.TAGS[position]);
                    lottieAnimationView.playAnimation();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_lottie), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posted so it runs after the pager has created its first pages; at this point in onCreate
        // the tagged view is not attached yet.
        viewPager.post(() -> {
            LottieAnimationView lottieAnimationView = viewPager.findViewWithTag(OnBoardingPagerAdapter.TAGS[0]);
            lottieAnimationView.playAnimation();
        });
    }

    @OnClick(R.id.nextButton)
    public void onNextClick() {
        int index = viewPager.getCurrentItem();
        // Index 3 is the last of the adapter's four pages, so on that page next acts as skip.
        if (index != 3) {
            viewPager.setCurrentItem(index + 1);
        } else {
            onSkipClick();
        }
    }

    @OnClick(R.id.skipButton)
    public void onSkipClick() {
        // Without fine location permission the user goes to LocationActivity first; otherwise
        // straight to MainActivity. Onboarding is left behind, so Back does not return to it.
        if (ContextCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, LocationActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.stand);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.slide_in_right,R.anim.stand);
        }
        finish();
    }
}
