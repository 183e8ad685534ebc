/*
 * Supplies the four onboarding pages to a ViewPager. instantiateItem inflates one page layout per
 * position, fills in its animation, title and message, tags the animation view with TAGS[position]
 * and adds the page to the container. The inflated view is itself the page key: isViewFromObject
 * compares by identity and destroyItem removes it. OnBoardingActivity relies on these tags to find
 * and play each page's animation.
 */
package com.app.kargomo.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.app.kargomo.R;

/**
 * Adapter for onboarding view pager
 */

public class OnBoardingPagerAdapter extends PagerAdapter {

    /**
     * Indexed by position, so its length must match getCount; position 4 or higher would throw in
     * instantiateItem.
     */
    public static final String[] TAGS = new String[]{"OB1", "OB2", "OB3", "OB4"};


    @Override
    public int getCount() {
        // Fixed page count; OnBoardingActivity treats index 3 as the last page.
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    private Context context;

    public OnBoardingPagerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly further
        // down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_onboarding, container, false);
        LottieAnimationView animationView = view.findViewById(R.id.animation_view);
        animationView.setTag(TAGS[position]);

        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.content);

        if (position == 0) {
            animationView.setAnimation(R.raw.ob1);
            title.setText(context.getString(R.string.onboarding_title_1));
            message.setText(context.getString(R.string.onboarding_msg_1));
        } else if (position == 1) {
            animationView.setAnimation(R.raw.ob2);
            title.setText(context.getString(R.string.onboarding_title_2));
            message.setText(context.getString(R.string.onboarding_msg_2));
        } else if (position == 2) {
            // The third page plays the ob4 animation and the fourth plays ob3, while titles and
            // messages follow position order.
            animationView.setAnimation(R.raw.ob4);
            title.setText(context.getString(R.string.onboarding_title_3));
            message.setText(context.getString(R.string.onboarding_msg_3));
        } else if (position == 3) {
            animationView.setAnimation(R.raw.ob3);
            title.setText(context.getString(R.string.onboarding_title_4));
            message.setText(context.getString(R.string.onboarding_msg_4));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


}
