/*
 * Shows each basket Post as a row with its weight, dimensions and quantity, and passes plus and
 * minus taps to a BasketAdapterListener by adapter position. The adapter holds the caller's list
 * itself rather than a copy. Changes the listener makes to that list show once the caller notifies
 * the adapter, and remove edits the same list.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.model.response.Post;

import java.util.ArrayList;

public class BasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BasketAdapterListener listener;
    private ArrayList<Post> data;
    private Context context;

    public BasketAdapter(Context context, ArrayList<Post> data, BasketAdapterListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Holds the row views, looked up once for each inflated row; the two buttons are plain Views
     * because only their clicks are used.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        public View increaseButton, decreaseButton;
        public TextView countText, weightText, dimensText;

        public PostViewHolder(View view) {
            super(view);
            countText = view.findViewById(R.id.countText);
            weightText = view.findViewById(R.id.weightText);
            dimensText = view.findViewById(R.id.dimensText);
            increaseButton = view.findViewById(R.id.increaseText);
            decreaseButton = view.findViewById(R.id.decreaseText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basket, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Post post = data.get(position);
        final PostViewHolder pHolder = (PostViewHolder) holder;
        pHolder.weightText.setText(post.getWeightText(context));
        pHolder.dimensText.setText(post.getDimensText(context));
        pHolder.countText.setText(Integer.toString(post.getQuantity()));
        // The position is read at click time with getAdapterPosition rather than taken from the
        // bind call, so the right row is reported even after rows above it were removed without a
        // full rebind.
        pHolder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onIncrease(pHolder.getAdapterPosition());
                }
            }
        });
        pHolder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    int position = pHolder.getAdapterPosition();
                    // Quantity never drops below one here; items are removed by swiping. A row
                    // with no position yet (mid rebind or removal) is ignored.
                    if (position == RecyclerView.NO_POSITION || KargomoApplication.posts.get(position).getQuantity() == 1)
                        return;
                    listener.onDecrease(position);
                }
            }
        });
    }

    /**
     * Removes the entry at pos from the shared list and animates the row out; the range change
     * rebinds the rows from pos onward so their contents match their new positions.
     */
    public void remove(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives taps as adapter positions; onDecrease is only called for a row whose quantity is
     * above one.
     */
    public interface BasketAdapterListener {
        void onIncrease(int position);

        void onDecrease(int position);
    }
}
