/*
 * Shows price quotes for a shipment as a RecyclerView list, with one row per PriceResult showing
 * the carrier logo, formatted subtotal, currency, delivery note and duration. Before binding,
 * setData works out each quote's delivery type price, so a row's expandable detail grid can show
 * that price beside the option prices. Tapping a row toggles its detail section, and the open
 * state is kept per adapter position. Tapping the detail icon hands the quote to the listener.
 * setSameDay switches every row's duration text to a fixed same-day label and rebinds the list.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.OptionsExtraItem;
import com.app.kargomo.model.response.PriceResult;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PriceOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<PriceResult> data;
    private PriceOptionListener listener;
    /**
     * Always two decimal places, so a subtotal of 12.5 shows as 12.50 and 7 shows as 7.00.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * When true, every row shows the same-day label in place of its computed delivery duration.
     */
    private boolean sameDay = false;
    /**
     * Open state of each row's details, keyed by adapter position, where a missing key counts as
     * collapsed. Keys follow positions, not quotes, and setData does not clear them, so a stored
     * state applies to whatever quote later sits at that position.
     */
    private HashMap<Integer, Boolean> expanded = new HashMap<>();

    public PriceOptionsAdapter(Context context, PriceOptionListener listener) {
        this.context = context;
        data = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price_option, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        final PriceResult item = data.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The logo loads asynchronously, and if the download fails the default courier logo
        // replaces it in the same ImageView.
        if (!TextUtils.isEmpty(item.getCompanyLogo())) {
            Picasso.get().load(item.getCompanyLogo())
                    .into(itemHolder.image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            itemHolder.image.setImageResource(R.drawable.kargomo_kurye_logo);
                        }
                    });
        } else {
            // A recycled row drops the previous company's logo, loaded or pending.
            Picasso.get().cancelRequest(itemHolder.image);
            itemHolder.image.setImageResource(R.drawable.kargomo_kurye_logo);
        }

        // A quote with no currency falls back to the default price suffix string.
        if (!TextUtils.isEmpty(item.getCurrency())) {
            itemHolder.currencyText.setText(item.getCurrency());
        } else {
            itemHolder.currencyText.setText(context.getString(R.string.search_result_price_suffix));
        }


        itemHolder.companyName.setText(item.getCompanyName());

        if (!TextUtils.isEmpty(item.getDeliveryNote())) {
            itemHolder.deliveryNote.setText(item.getDeliveryNote());
            itemHolder.deliveryNote.setVisibility(View.VISIBLE);
        } else {
            itemHolder.deliveryNote.setVisibility(View.GONE);
        }

        itemHolder.price.setText(decimalFormat.format(item.getSubTotal()));
        itemHolder.duration.setText(Utils.getDurationText(context, item.getDeliveryMinutes()));

        // Overrides the duration text written just above; with sameDay off, the text is written
        // again from the quote's delivery minutes.
        if (sameDay) {
            itemHolder.duration.setText(R.string.price_options_sameday);
        } else {
            itemHolder.duration.setText(Utils.getDurationText(context, item.getDeliveryMinutes()));
        }

        // Only the icon reports a selection to the listener; a tap anywhere else on the row
        // toggles the details instead.
        itemHolder.detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelected(item);
                }
            }
        });

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the position captured at
                // bind, so the toggle lands on the row's current position even if items moved
                // after binding.
                if (expanded.containsKey(itemHolder.getAdapterPosition()) && expanded.get(itemHolder.getAdapterPosition())) {
                    itemHolder.detailsContainer.setVisibility(View.GONE);
                    itemHolder.detailsSeperator.setVisibility(View.GONE);
                    expanded.put(itemHolder.getAdapterPosition(), false);
                } else {
                    itemHolder.detailsContainer.setVisibility(View.VISIBLE);
                    itemHolder.detailsSeperator.setVisibility(View.VISIBLE);
                    expanded.put(itemHolder.getAdapterPosition(), true);
                }
            }
        });

        // Restores the stored state on every bind, because a recycled holder may still show
        // another row's expanded details.
        if (expanded.containsKey(itemHolder.getAdapterPosition()) && expanded.get(itemHolder.getAdapterPosition())) {
            itemHolder.detailsContainer.setVisibility(View.VISIBLE);
            itemHolder.detailsSeperator.setVisibility(View.VISIBLE);
        } else {
            itemHolder.detailsContainer.setVisibility(View.GONE);
            itemHolder.detailsSeperator.setVisibility(View.GONE);
        }

        // The grid is rebuilt on every bind, and clearing it first keeps cells from the previously
        // bound quote from piling up.
        itemHolder.detailItems.removeAllViews();
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // A width of 0 with weight 1 gives each cell an equal half of its horizontal row; this one
        // params object is shared by every cell and spacer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        // First row starts with the delivery type price, options fill two per row
        ItemExtraPriceView firstPriceView = new ItemExtraPriceView(context);
        firstPriceView.setCurrency(item.getCurrency());
        firstPriceView.setLayoutParams(params);
        parentLayout.addView(firstPriceView);
        firstPriceView.setupWithItem(item.getDeliveryTypePrice(), 1);

        // With no options, the delivery price sits beside an empty Space so it still takes only
        // half the width.
        if (item.getOptionPrices().size() == 0) {
            Space space = new Space(context);
            space.setLayoutParams(params);
            parentLayout.addView(space);
            itemHolder.detailItems.addView(parentLayout);
        } else {
            for (int i = 0; i < item.getOptionPrices().size(); i++) {
                OptionsExtraItem option = item.getOptionPrices().get(i);
                ItemExtraPriceView priceView = new ItemExtraPriceView(context);
                priceView.setCurrency(item.getCurrency());
                priceView.setLayoutParams(params);
                parentLayout.addView(priceView);
                priceView.setupWithItem(option, 0);

                // Options at even indexes complete a row, because the first row already holds the
                // delivery price in its first slot. With three options, row one is delivery plus
                // option 0, option 1 opens row two, and option 2 completes it. With two options,
                // option 1 is last at an odd index, so it gets padded with a Space.
                if (i % 2 == 0) {
                    itemHolder.detailItems.addView(parentLayout);
                    parentLayout = new LinearLayout(context);
                    parentLayout.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    if (i == item.getOptionPrices().size() - 1) {
                        Space space = new Space(context);
                        space.setLayoutParams(params);
                        parentLayout.addView(space);
                        itemHolder.detailItems.addView(parentLayout);
                    }
                }
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so every later bind reuses them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image, detailIcon;
        private TextView price, duration, deliveryNote, companyName, currencyText;
        private LinearLayout detailsContainer, detailItems;
        private View detailsSeperator;

        public ItemViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            price = itemView.findViewById(R.id.price);
            duration = itemView.findViewById(R.id.duration);
            deliveryNote = itemView.findViewById(R.id.deliveryNote);
            companyName = itemView.findViewById(R.id.companyName);
            detailsContainer = itemView.findViewById(R.id.detailsContainer);
            detailItems = itemView.findViewById(R.id.detailItems);
            detailsSeperator = itemView.findViewById(R.id.detailsSeperator);
            detailIcon = itemView.findViewById(R.id.detailIcon);
            currencyText = itemView.findViewById(R.id.currencyText);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the given list itself and writes into its items: each quote's delivery type price
     * becomes its subtotal minus the sum of its option prices. For example, a subtotal of 50.00
     * with options of 10.00 and 5.00 gives a delivery type price of 35.00. Every quote needs a
     * non-null option list and delivery type price.
     */
    public void setData(ArrayList<PriceResult> value) {
        data = value;

        // Delivery type price is what remains of the subtotal after the options
        for (final PriceResult item : value) {
            double totalItemsPrice = 0;
            for (final OptionsExtraItem extra : item.getOptionPrices()) {
                totalItemsPrice += extra.getPrice();
            }

            item.getDeliveryTypePrice().setPrice(item.getSubTotal() - totalItemsPrice);
        }

        notifyDataSetChanged();
    }

    public boolean isSameDay() {
        return sameDay;
    }

    public void setSameDay(boolean sameDay) {
        this.sameDay = sameDay;

        notifyDataSetChanged();
    }

    /**
     * Receives the quote whose detail icon was tapped.
     */
    public interface PriceOptionListener {
        void onOptionSelected(PriceResult item);
    }

}
