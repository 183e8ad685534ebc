/*
 * Shows the card list held in data followed by one add row, and reacts to taps through a
 * CardsListener. setData replaces the list and rebinds every row. setSelect flips isSelect and
 * rebinds, so each card's delete button and tap handler follow the mode. removeItem takes out one
 * card and animates only that row. The delete callback reports the holder's live position, which
 * is the index removeItem needs.
 */
package com.app.kargomo.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.model.response.CreditCard;

import java.util.ArrayList;

/**
 * Saved cards followed by one add-card row. In select mode a card tap chooses the card; otherwise
 * each card shows a delete button.
 */
public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    private CardsListener listener;
    /**
     * Starts empty, so before setData the count is 1 and only the add row shows.
     */
    private ArrayList<CreditCard> data = new ArrayList<>();
    private boolean isSelect;

    public CardsAdapter(Context context, CardsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_CARD gets the add-row layout.
        if (viewType == TYPE_CARD) {
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
        }
        return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add row sits at position data.size(). It carries no card, so binding stops after its
        // click handler.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdd();
                }
            });
            return;
        }

        // Safe here because a card row's position is always below data.size().
        final CreditCard item = data.get(position);
        final CardViewHolder vh = (CardViewHolder) holder;
        vh.name.setText(item.getName());
        vh.cardNo.setText(item.getCardNo());
        vh.expiry.setText(item.getExpiry());

        // Only select mode chooses a card on tap; list mode offers deletion instead.
        vh.deleteButton.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        // In list mode the listener is null. setClickable below is still needed, because a holder
        // recycled from select mode would otherwise stay clickable.
        vh.itemView.setOnClickListener(isSelect ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(item);
            }
        } : null);
        vh.itemView.setClickable(isSelect);
        // Set in both modes; in select mode the button is GONE, so it cannot be tapped.
        vh.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right after earlier removals.
                listener.onDelete(vh.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards, positions 0 to 2 are cards and position 3 is the add row.
        return position < data.size() ? TYPE_CARD : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // The cards plus the add row.
        return data.size() + 1;
    }

    /**
     * Every row is rebound, so the visibility and listeners set in onBindViewHolder switch
     * together.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy. The list must not be null, since getItemCount
     * calls size on it.
     */
    public void setData(ArrayList<CreditCard> items) {
        data = items;
        notifyDataSetChanged();
    }

    /**
     * The position must index a card. For example, with 3 cards, position 3 is the add row and
     * remove throws. Later rows shift without being rebound.
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused each time the holder is bound.
         */
        TextView name, cardNo, expiry;
        View deleteButton;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cardName);
            cardNo = itemView.findViewById(R.id.cardNo);
            expiry = itemView.findViewById(R.id.cardExpiry);
            deleteButton = itemView.findViewById(R.id.deleteButton);
        }
    }

    /**
     * Holds no views of its own; its click handler is attached in onBindViewHolder.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface CardsListener {
        void onAdd();

        void onDelete(int position, CreditCard item);

        void onSelected(CreditCard item);
    }
}
