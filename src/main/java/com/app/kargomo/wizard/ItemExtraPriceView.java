/*
 * Row view that shows the name, optional icon and price of one OptionsExtraItem. Every constructor
 * inflates item_extra_price into this layout, and setupWithItem fills the row. TYPE_OPTION rows
 * take their name and icon from the option helpers; any other type takes a delivery name and hides
 * the icon. Call setCurrency before setupWithItem, because the price text is built only there.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.OptionsExtraItem;

import java.text.DecimalFormat;

public class ItemExtraPriceView extends LinearLayout {

    public static final int TYPE_OPTION = 0;
    public static final int TYPE_DELIVERY = 1;

    private ImageView icon;
    private TextView name;
    private TextView price;

    private OptionsExtraItem item;
    private int type;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private String currency;

    public ItemExtraPriceView(Context context) {
        super(context);
        init();
    }

    public ItemExtraPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemExtraPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_extra_price, this);
        name = findViewById(R.id.name);
        icon = findViewById(R.id.icon);
        price = findViewById(R.id.price);
    }

    public void setupWithItem(OptionsExtraItem item, int type) {
        this.item = item;
        this.type = type;

        if (type == TYPE_OPTION) {
            icon.setVisibility(View.VISIBLE);

            name.setText(Utils.getOptionName(getContext(), item.getType()));

            // A resource id of 0 is not loaded; the icon view is hidden instead.
            int iconRes = Utils.getOptionIcon(getContext(), item.getType());
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            } else {
                icon.setVisibility(View.GONE);
            }

        } else {
            icon.setVisibility(View.GONE);
            name.setText(Utils.getDeliveryName(getContext(), item.getType()));
        }

        // The price uses two decimals formatted in the default locale, so 12.5 becomes 12.50. A
        // null or empty currency falls back to the search_result_price_suffix string.
        price.setText(getContext().getString(R.string.price_extra, decimalFormat.format(item.getPrice()), TextUtils.isEmpty(currency) ? getContext().getString(R.string.search_result_price_suffix) : currency));

    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
