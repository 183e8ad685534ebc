/*
 * Text view that draws in Nunito Bold: each of its three constructors calls the superclass with
 * the same arguments and then init.
 */
package com.app.kargomo.custom.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.kargomo.asset.NunitoBoldTypeFace;

/**
 * An AppCompat text view drawn in Nunito Bold.
 */
public class NunitoBoldTextView extends AppCompatTextView {

    public NunitoBoldTextView(Context context) {
        super(context);
        init();
    }

    public NunitoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NunitoBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called after super, so the bold typeface replaces any font applied from XML attributes or
     * the style.
     */
    private void init() {
        setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
    }
}
