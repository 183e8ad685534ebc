/*
 * Shows map search results in a RecyclerView, with one row layout per result type: type 1 is a
 * location row and type 2 a person row. getItemViewType returns each item's own type, so
 * onCreateViewHolder and onBindViewHolder agree on the holder class. The list is supplied from
 * outside through setData, which refreshes every row, and taps on location rows go to the
 * OnSearchClickedListener.
 */
package com.app.kargomo.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.model.response.MapSearchItem;

import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Starts null; getItemCount treats null as an empty list, so no row is read before setData.
     */
    private List<MapSearchItem> data;

    private OnSearchClickedListener listener;

    public SearchRecyclerAdapter(Context context, OnSearchClickedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        MapSearchItem model = data.get(position);
        // The item type doubles as the view type; only types 1 and 2 have a layout in
        // onCreateViewHolder.
        return model.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_location_item, parent, false);
                vh = new LocationViewHolder(view1);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_person_item, parent, false);
                vh = new PersonViewHolder(view2);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MapSearchItem item = this.data.get(position);
        // Type 1 rows show the item's full name and report clicks. The listener is checked at
        // click time, so one set later with setListener still receives them. Type 2 rows get no
        // text and no click handler here.
        if (item.getType() == 1) {
            LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
            String address = item.getFullName();
            locationViewHolder.title.setText(address);
            locationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onLocationClicked(item);
                }
            });
        } else if (item.getType() == 2) {
            PersonViewHolder personHolder = (PersonViewHolder) holder;

        }
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : data.size();
    }

    public List<MapSearchItem> getData() {
        return data;
    }

    public void setData(List<MapSearchItem> data) {
        this.data = data;
        // Keeps the caller's own list rather than a copy; notifyDataSetChanged redraws every row.
        notifyDataSetChanged();
    }

    public OnSearchClickedListener getListener() {
        return listener;
    }

    public void setListener(OnSearchClickedListener listener) {
        this.listener = listener;
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View itemView;

        public LocationViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.itemView = itemView;
        }
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View itemView;

        public PersonViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.itemView = itemView;
        }
    }

    /**
     * Callbacks for taps on result rows; this adapter calls onLocationClicked from location rows.
     */
    public interface OnSearchClickedListener {
        void onLocationClicked(MapSearchItem item);

        void onPersonClicked(MapSearchItem item);
    }
}
