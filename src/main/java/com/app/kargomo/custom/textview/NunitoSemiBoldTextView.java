/*
 * Text view fixed to Nunito SemiBold; its three constructors forward to the superclass and finish
 * in init, covering both creation in code and inflation from XML.
 */
package com.app.kargomo.custom.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.kargomo.asset.NunitoSemiBoldTypeFace;

/**
 * An AppCompat text view drawn in Nunito SemiBold.
 */
public class NunitoSemiBoldTextView extends AppCompatTextView {

    public NunitoSemiBoldTextView(Context context) {
        super(context);
        init();
    }

    public NunitoSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NunitoSemiBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set last, so this typeface wins over any font the attributes or default style applied.
     */
    private void init() {
        setTypeface(NunitoSemiBoldTypeFace.getInstance(getContext()).getTypeFace());
    }
}
