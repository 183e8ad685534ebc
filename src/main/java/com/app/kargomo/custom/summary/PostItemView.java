/*
 * Compound row view that holds one shipment item's four text lines. Both constructors call init,
 * which inflates view_post_item into this layout and keeps the four text views. The setters then
 * write into those kept views.
 */
package com.app.kargomo.custom.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.kargomo.R;

/**
 * One shipment item row: quantity, type name, weight and dimensions.
 */
public class PostItemView extends LinearLayout {

    private TextView quantityText;
    private TextView typeText;
    private TextView weightText;
    private TextView dimensText;

    public PostItemView(Context context) {
        super(context);
        init();
    }

    public PostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below search among them.
        inflate(getContext(), R.layout.view_post_item, this);
        quantityText = findViewById(R.id.postItemQuantity);
        typeText = findViewById(R.id.postItemType);
        weightText = findViewById(R.id.postItemWeight);
        dimensText = findViewById(R.id.postItemDimens);
    }

    public void setQuantity(String quantity) {
        quantityText.setText(quantity);
    }

    public void setTypeText(String type) {
        typeText.setText(type);
    }

    public void setWeightText(String weight) {
        weightText.setText(weight);
    }

    public void setDimensText(String dimens) {
        dimensText.setText(dimens);
    }

    /**
     * Documents and bags have no dimensions, so their rows hide the line.
     */
    public void hideDimensText() {
        // GONE also frees the line's space in the row; setDimensText never changes visibility, so
        // the line stays hidden once this is called.
        dimensText.setVisibility(View.GONE);
    }
}
