/*
 * Shows carrier logos as a single-selection list of cards and reports taps to the caller. Each
 * bind sets the logo from the carrier entry at that position and installs a click handler. A tap
 * records the tapped position in row_index, passes it to the ItemClickListener and rebinds every
 * row. The rebinding is what moves the highlight, since each bind paints the card blue only when
 * its position equals row_index and grey otherwise.
 */
package com.app.kargomo.ExternalCargoTracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;

import java.util.ArrayList;

public class ExternalCargoCarrierLogoRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list passed to the constructor, held by reference; getItemCount and each bind read it
     * directly, so outside changes to it only show after a notify call.
     */
    private ArrayList<ExternalCargoCarrierSelect> data;
    private ItemClickListener itemClickListener;

    /**
     * Adapter position of the selected card, or NO_POSITION (-1) when nothing is selected yet.
     */
    int row_index = RecyclerView.NO_POSITION;

    public ExternalCargoCarrierLogoRecycleViewAdapter(Context context, ArrayList<ExternalCargoCarrierSelect> data, ItemClickListener itemClickListener) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.external_tracking_carriers_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        // Access each view element via the held reference
        final PostViewHolder holder = (PostViewHolder) viewHolder;

        holder.cargoLogo.setImageResource(data.get(position).getCarrierLogo());

        holder.cargoCarrierCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the captured position parameter,
                // which can be stale if items moved since this row was bound.
                row_index=holder.getAdapterPosition();
                itemClickListener.onClick(row_index);
                // Rebinds all rows so the previously selected card turns grey and the new one
                // turns blue; without it neither card would repaint until rebound.
                notifyDataSetChanged();
            }
        });

        // Both branches set a background because views are recycled: a row reused from the
        // selected position would otherwise keep its blue background.
        if (row_index == position) {
            holder.cardBackround.setBackgroundResource(R.drawable.externalcargoitem_blue_bg);
        } else {
            holder.cardBackround.setBackgroundResource(R.drawable.externalcargoitem_grey_bg);
        }


    }

    // Number of carriers shown
    @Override
    public int getItemCount() {
        return data.size();
    }

    // Provide a direct reference to each of the views in each menu item
    public class PostViewHolder extends RecyclerView.ViewHolder {
        public ImageView cargoLogo;
        public CardView cargoCarrierCardView;
        public View cardBackround;


        public PostViewHolder(View itemView) {
            super(itemView);

            cargoLogo = itemView.findViewById(R.id.cargoLogo);
            cargoCarrierCardView = itemView.findViewById(R.id.cargoCarrierCardView);
            cardBackround = itemView.findViewById(R.id.cardBackround);


        }
    }
}
