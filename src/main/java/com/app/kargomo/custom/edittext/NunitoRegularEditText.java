/*
 * Edit text that always draws in the Nunito Regular typeface: each of its three constructors hands
 * its arguments to the superclass and then calls init, so the font is set whether the view is
 * built in code or inflated from XML.
 */
package com.app.kargomo.custom.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.kargomo.asset.NunitoRegularTypeFace;

/**
 * An AppCompat edit text drawn in Nunito Regular.
 */
public class NunitoRegularEditText extends AppCompatEditText {

    public NunitoRegularEditText(Context context) {
        super(context);
        init();
    }

    public NunitoRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NunitoRegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any font that the XML
     * attributes or style already set.
     */
    private void init() {
        setTypeface(NunitoRegularTypeFace.getInstance(getContext()).getTypeFace());
    }
}
