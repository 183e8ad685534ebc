/*
 * Backs an accordion list: each row shows a title, and its content text and arrow depend on a
 * per-position open flag in isOpen. setData installs the list and resets every flag to closed. A
 * click flips the row's flag, updates the visible holder at once, asks RecyclerView to rebind that
 * position, and reports the position to the listener. setData must run before the list is laid
 * out, because getItemCount and onBindViewHolder read both data and isOpen.
 */
package com.app.kargomo.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.model.response.AboutDetailItem;

import java.util.ArrayList;

public class AboutDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<AboutDetailItem> data;
    /**
     * Holds one flag per item, indexed by adapter position. It is sized only in setData, so the
     * list must not grow without calling setData again.
     */
    private boolean[] isOpen;
    private AboutDetailListener listener;

    public AboutDetailAdapter(Context context, AboutDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the inflated view to the parent itself.
        return new AboutDetailAdapter.AboutDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AboutDetailItem item = data.get(position);
        final AboutDetailViewHolder vHolder = (AboutDetailViewHolder) holder;
        vHolder.header.setText(item.getTitle());
        vHolder.content.setText(item.getContent());

        // Both branches set visibility and arrow explicitly, because a recycled holder still
        // carries the previous row's state.
        if (isOpen[vHolder.getAdapterPosition()]) {
            vHolder.content.setVisibility(View.VISIBLE);
            vHolder.arrow.setImageResource(R.drawable.up_arrow);
        } else {
            vHolder.content.setVisibility(View.GONE);
            vHolder.arrow.setImageResource(R.drawable.down_arrow);
        }

        // Each bind replaces the holder's click listener. The listener reads getAdapterPosition
        // when clicked rather than the bound position, so it still hits the right flag if rows
        // have shifted.
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag is the new state: a closed row (false) gives flag true, the array entry
                // becomes true, and the content is shown with the up arrow.
                boolean flag = !isOpen[vHolder.getAdapterPosition()];
                isOpen[vHolder.getAdapterPosition()] = !isOpen[vHolder.getAdapterPosition()];
                if (flag) {
                    vHolder.content.setVisibility(View.VISIBLE);
                    vHolder.arrow.setImageResource(R.drawable.up_arrow);
                } else {
                    vHolder.content.setVisibility(View.GONE);
                    vHolder.arrow.setImageResource(R.drawable.down_arrow);
                }
                // The non-empty payload lets the default item animator reuse this same holder
                // instead of cross-fading a copy; the two-argument onBindViewHolder still
                // reapplies the state from isOpen.
                notifyItemChanged(vHolder.getAdapterPosition(),new Object());
                if (listener != null)
                    listener.onChanged(vHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class AboutDetailViewHolder extends RecyclerView.ViewHolder {
        TextView header,
                content;
        ImageView arrow;

        public AboutDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }

    public void setData(ArrayList<AboutDetailItem> items) {
        data = items;
        // A new all-false array collapses every row, including rows that were open before the
        // call.
        isOpen = new boolean[data.size()];
    }

    public interface AboutDetailListener {
        /**
         * Receives the adapter position of the row that was just toggled.
         */
        void onChanged(int pos);
    }

}
