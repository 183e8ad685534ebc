/*
 * Gives a ViewPager the fragments from a list of ViewPagerItem and builds a matching row of tab
 * views in a separate container, keeping each tab's icon tint and title color in step with the
 * selected page. The constructor inflates the tab row and then registers a page-change listener.
 * initNavigatorItems stores each tab's ImageView and TextView back into its item, and
 * onPageSelected recolors those stored views, so the row must be built before any page is
 * selected. A tab click either starts LoginActivity or calls performClick. performClick switches
 * pages, or on the page already shown it clears that fragment's child back stack.
 * lastActiveNavigatorItem records the last clicked tab so clickLastItem can replay it.
 */
package com.app.kargomo.custom.viewpager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.kargomo.R;
import com.app.kargomo.custom.fragment.MainBaseFragment;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.main.MainActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private ViewGroup navigatorItemsContainer;
    private ArrayList<ViewPagerItem> items;
    private ViewPager viewPager;
    /**
     * Index of the tab clicked last, recorded even when the click was sent to login instead. It
     * starts at 0, the first tab.
     */
    private int lastActiveNavigatorItem = 0;

    /**
     * The pager passed here is read for its current item when the tabs are first colored, and it
     * gets the page listener. context is later cast to AppCompatActivity and MainActivity, so it
     * must be such an activity.
     */
    public MainPagerAdapter(@NonNull FragmentManager fm, Context context, ArrayList<ViewPagerItem> items, ViewGroup navigatorItemsContainer, ViewPager viewPager) {
        super(fm);
        this.context = context;
        this.items = items;
        this.navigatorItemsContainer = navigatorItemsContainer;
        this.viewPager = viewPager;
        initNavigatorItems();
        initViewPagerListener();
    }

    /**
     * Rebuilds the tab row, then replays the remembered tab. If that tab is already the current
     * page, the replay pops its child back stack and calls onClear rather than switching pages.
     */
    public void clickLastItem() {
        initNavigatorItems();
        performClick(lastActiveNavigatorItem, items.get(lastActiveNavigatorItem));
    }

    public void initNavigatorItems() {

        // Clearing first lets this method run again, as clickLastItem does, without doubling the
        // row.
        navigatorItemsContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            final ViewPagerItem item = items.get(i);
            final int position = i;

            View view = LayoutInflater.from(context).inflate(R.layout.item_navigator, navigatorItemsContainer, false);

            final ImageView imageView = view.findViewById(R.id.itemImage);

            Drawable iconDrawable = ContextCompat.getDrawable(context, item.getIconID());
            // Only the tab at the pager's current index gets bottomNavSelected. SRC_IN swaps the
            // icon's colors for the tint and keeps its alpha shape.
            iconDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, viewPager.getCurrentItem() == i ? R.color.bottomNavSelected : R.color.bottomNavDefault), PorterDuff.Mode.SRC_IN));
            imageView.setImageDrawable(iconDrawable);
            // The item keeps only the views from the latest build, and those are the ones
            // onPageSelected recolors.
            item.setItemImageView(imageView);

            TextView itemTitle = view.findViewById(R.id.itemTitle);
            itemTitle.setText(item.getTitle());
            itemTitle.setTextColor(ContextCompat.getColor(context, viewPager.getCurrentItem() == i ? R.color.bottomNavSelected : R.color.bottomNavDefault));
            item.setItemTextView(itemTitle);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the login check, so a later clickLastItem targets this tab even
                    // if login was required.
                    lastActiveNavigatorItem = position;
                    // Login is asked for only when the item needs it and Hawk holds no
                    // "user_token". Otherwise the click goes straight to performClick.
                    if (item.isLoginRequired() && !Hawk.contains("user_token")) {
                        // The result reaches the activity under LOGIN_RESULT_CODE. This cast is
                        // not covered by the try in performClick.
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("IN_APP_LOGIN", true);
                        ((AppCompatActivity) context).startActivityForResult(intent, LoginActivity.LOGIN_RESULT_CODE);

                    } else {
                        performClick(position, item);
                    }
                }
            });

            navigatorItemsContainer.addView(view);
        }
    }

    /**
     * For a different page, it moves the pager and calls triggerResume on the fragment stored
     * under the tag "android:switcher:<pager id>:<position>", the tag FragmentPagerAdapter gives
     * the fragments it adds. For the current page, it empties the item's child back stack and
     * calls onClear instead. Any exception, such as no fragment under that tag or a failed cast,
     * is logged and dropped.
     */
    private void performClick(final int position, ViewPagerItem item){
        try {
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
                MainBaseFragment baseFragment = (MainBaseFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
                baseFragment.triggerResume();
            } else {
                FragmentManager fragmentManager = item.getFragment().getChildFragmentManager();
                // popBackStack only queues a pop, so the count stays the same during the loop and
                // one pop is queued per entry. For example, three entries queue three pops.
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                    fragmentManager.popBackStack();
                }
                MainBaseFragment baseFragment = (MainBaseFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
                baseFragment.onClear();
            }
        } catch (Exception e) {
            Log.e("Main Navigator On Click", e.getMessage());
        }
    }

    private void initViewPagerListener() {
        // With n items the limit is n − 1, so every page stays created. For example, five tabs
        // keep all five fragments alive, and performClick can find each one by its tag.
        viewPager.setOffscreenPageLimit(getCount() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is first reset to the default color, and then only the selected one is
                // tinted. This needs the views that initNavigatorItems stored in each item.
                for (ViewPagerItem item : items) {
                    Drawable iconDrawable = ContextCompat.getDrawable(context, item.getIconID());
                    iconDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.bottomNavDefault), PorterDuff.Mode.SRC_IN));
                    item.getItemImageView().setImageDrawable(iconDrawable);
                    item.getItemTextView().setTextColor(ContextCompat.getColor(context, R.color.bottomNavDefault));
                }
                Drawable iconDrawable = ContextCompat.getDrawable(context, items.get(position).getIconID());
                iconDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.bottomNavSelected), PorterDuff.Mode.SRC_IN));
                items.get(position).getItemImageView().setImageDrawable(iconDrawable);
                items.get(position).getItemTextView().setTextColor(ContextCompat.getColor(context, R.color.bottomNavSelected));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (items == null)
            return 0;
        return items.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // Hands back the item's own fragment instance. FragmentPagerAdapter asks for it only when
        // no fragment is stored under its tag yet.
        return items.get(i).getFragment();
    }

}
