/*
 * Row view with an icon and a title: both constructors inflate view_post_option into this layout
 * and keep its two child views, which the setters then fill.
 */
package com.app.kargomo.custom.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.kargomo.R;

/**
 * One extra-service row: option icon and name.
 */
public class PostOptionView extends LinearLayout {

    private ImageView icon;
    private TextView title;

    public PostOptionView(Context context) {
        super(context);
        init();
    }

    public PostOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_post_option, this);
        icon = findViewById(R.id.postOptionIcon);
        title = findViewById(R.id.postOptionTitle);
    }

    /**
     * 0 leaves the icon empty.
     */
    public void setIcon(int drawableRes) {
        // setImageResource with 0 clears the image instead of failing, which is why 0 leaves the
        // icon empty.
        icon.setImageResource(drawableRes);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
