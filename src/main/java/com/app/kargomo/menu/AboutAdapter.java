/*
 * Adapter that lists about sections by title. Data starts as an empty list, so getItemCount
 * returns 0 until setData swaps in a list. Each bound row gets a click listener that passes that
 * row's AboutItem to the listener given at construction.
 */
package com.app.kargomo.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.model.response.AboutItem;

import java.util.ArrayList;

/**
 * One row per about section, showing its title. Tapping a row hands the section to the listener.
 */
public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.AboutViewHolder> {

    private Context context;
    private AboutListener listener;
    /**
     * Empty until setData, since the list is attached before the sections are built.
     */
    private ArrayList<AboutItem> data = new ArrayList<>();

    public AboutAdapter(Context context, AboutListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AboutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new AboutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AboutViewHolder holder, int position) {
        // The item is captured when the row is bound, so a tap reports the section shown at that
        // time; rebinding after setData installs a new listener.
        final AboutItem item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the given list; the caller notifies the change.
     */
    public void setData(ArrayList<AboutItem> items) {
        // The list is stored by reference, not copied, so later changes to it show up in the rows
        // once the change is notified.
        data = items;
    }

    public class AboutViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public AboutViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public interface AboutListener {
        void onSelected(AboutItem item);
    }
}
