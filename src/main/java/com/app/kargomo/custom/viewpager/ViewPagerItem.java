/*
 * Holds one bottom tab: its page fragment, icon resource, title, login flag and type string. It
 * also holds the ImageView and TextView that MainPagerAdapter attaches after inflating the tab
 * row. Those two view fields are null until the adapter builds the row, and they are replaced each
 * time the row is rebuilt.
 */
package com.app.kargomo.custom.viewpager;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ViewPagerItem {

    /**
     * Values meant for itemType. Nothing in this class checks that itemType is one of them.
     */
    public static final String HISTORY_ITEM = "HISTORY_ITEM";
    public static final String MY_ADDRESSES_ITEM = "MY_ADDRESSES_ITEM";
    public static final String MENU_ITEM = "MENU_ITEM";
    public static final String MY_POSTS_ITEM = "MY_POSTS_ITEM";
    public static final String NEW_POST_ITEM = "NEW_POST_ITEM";

    private Fragment fragment;
    private int iconID;
    private String title;
    /**
     * Written by MainPagerAdapter.initNavigatorItems and read by its page listener, which recolors
     * the icon here.
     */
    private ImageView itemImageView;
    /**
     * The constructor always overwrites this default.
     */
    private boolean loginRequired = false;
    private String itemType;
    /**
     * Paired with itemImageView. Its text color follows the same selected and default rule.
     */
    private TextView itemTextView;

    public ViewPagerItem(Fragment fragment, int iconID, String title, boolean loginRequired, String itemType) {
        this.fragment = fragment;
        this.iconID = iconID;
        this.loginRequired = loginRequired;
        this.itemType = itemType;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public ImageView getItemImageView() {
        return itemImageView;
    }

    public void setItemImageView(ImageView itemImageView) {
        this.itemImageView = itemImageView;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TextView getItemTextView() {
        return itemTextView;
    }

    public void setItemTextView(TextView itemTextView) {
        this.itemTextView = itemTextView;
    }
}
