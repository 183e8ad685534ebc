/*
 * Displays a list of DateItem entries as day cells and keeps a single selected cell. Each bind
 * shows the day of the month and either a short weekday name or the today string, then styles the
 * cell from the item's selected flag and type; type 2 items are drawn as disabled. Clicks go
 * through setSelectedPos, which moves the selected flag between items, rebinds the whole list and
 * reports the new item to DatePickerListener. getFirstAvailable and isDisabled let callers find or
 * test pickable positions with the same type rule.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoRegularTypeFace;
import com.app.kargomo.asset.NunitoSemiBoldTypeFace;
import com.app.kargomo.model.response.DateItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DatePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DateItem> data;
    private Context context;
    private DatePickerListener listener;

    private DateFormat numberFormat;
    private DateFormat textFormat;

    /**
     * Index treated as the current selection before any click; setSelectedPos clears the flag at
     * this index, so the list needs at least three items when a new position is first chosen.
     */
    private int currentSelected = 2;

    public interface DatePickerListener {

        void onItemClicked(DateItem data);

    }

    public DatePickerAdapter(Context context, ArrayList<DateItem> data, DatePickerListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;

        // Both formatters are built once, using the default locale at construction: "d" gives the
        // day without padding, such as 5, and "EEE" gives a short weekday name.
        numberFormat = new SimpleDateFormat("d", Locale.getDefault());
        textFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_date_picker, parent, false)
        );
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView number;
        public TextView text;
        public View selectedBorder;


        public DateViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
            number = itemView.findViewById(R.id.number);
            selectedBorder = itemView.findViewById(R.id.selectedBorder);

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final DateItem item = data.get(position);
        final DateViewHolder dateViewHolder = ((DateViewHolder) holder);

        final Date date = item.getDate();

        dateViewHolder.number.setText(numberFormat.format(date));

        if (item.isToday()) {
            dateViewHolder.text.setText(R.string.pretty_time_today);
        } else {
            dateViewHolder.text.setText(textFormat.format(date));
        }

        // Selected cells show the border, blue text and the semibold typeface; both branches set
        // visibility and typeface because holders are reused for other items.
        if (item.isSelected()) {
            dateViewHolder.selectedBorder.setVisibility(View.VISIBLE);
            dateViewHolder.number.setTextColor(ContextCompat.getColor(context, R.color.blueText));
            dateViewHolder.text.setTextColor(ContextCompat.getColor(context, R.color.blueText));
            dateViewHolder.number.setTypeface(NunitoSemiBoldTypeFace.getInstance(context).getTypeFace());
            dateViewHolder.text.setTypeface(NunitoSemiBoldTypeFace.getInstance(context).getTypeFace());
        } else {
            dateViewHolder.selectedBorder.setVisibility(View.GONE);
            dateViewHolder.number.setTypeface(NunitoRegularTypeFace.getInstance(context).getTypeFace());
            dateViewHolder.text.setTypeface(NunitoRegularTypeFace.getInstance(context).getTypeFace());
            // type 2 marks a date that cannot be picked
            if (item.getType() == 0) {
                dateViewHolder.number.setTextColor(ContextCompat.getColor(context, R.color.white));
                dateViewHolder.text.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (item.getType() == 2) {
                dateViewHolder.number.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
                dateViewHolder.text.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
            }
        }

        // setSelectedPos notifies the listener for a new enabled position; a click on the current
        // or a disabled cell changes nothing. Nothing happens without a listener.
        dateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it still matches the item after the list shifts.
                    setSelectedPos(dateViewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Scans forward from start for the first item whose type is not 2, then backward from start,
     * and returns 0 when neither scan finds one. Example: types [2, 2, 0, 2] with start 3 find
     * nothing going forward and return 2 on the way back; with start 0 they return 2 going
     * forward.
     */
    public int getFirstAvailable(int start) {
        for (int i = start; i < data.size(); i++) {
            if (data.get(i).getType() != 2) return i;
        }

        for (int i = start; i >= 0; i--) {
            if (data.get(i).getType() != 2) return i;
        }
        return 0;
    }

    public void setSelectedPos(int pos) {
        if (pos == currentSelected)
            return;
        // Disabled cells are refused before any flag changes, so the old selection stays.
        if (data.get(pos).getType() == 2) return;
        // The new flag is set before the old one is cleared and the index moves;
        // notifyDataSetChanged then rebinds every cell so both affected cells repaint.
        data.get(pos).setSelected(true);
        data.get(currentSelected).setSelected(false);

        currentSelected = pos;
        notifyDataSetChanged();

        // The listener hears only real changes, and only after the list has been updated.
        if (listener != null) {
            listener.onItemClicked(data.get(pos));
        }
    }

    /**
     * Uses the same type 2 rule as binding and selection.
     */
    public boolean isDisabled(int pos) {
        return data.get(pos).getType() == 2;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
