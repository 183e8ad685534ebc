/*
 * Backs a RecyclerView list of addresses where each real address row can be marked as the chosen
 * one, with a placeholder row when there is no real address and an add-button row at the end. Each
 * Address carries an item type: 0 for a real address, 2 for the placeholder, and any other value
 * for the button. setData builds the row list, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all branch on that same type, so each cast holder matches its row. The chosen
 * row is tracked by id in selected and by position in selectedPos, and clicks are passed to the
 * AddressesListener.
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
import com.app.kargomo.model.response.Address;

import java.util.ArrayList;

public class SummaryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only read in the constructor, to seed the selection.
     */
    private Address sourceAddress;
    /**
     * Id of the chosen address; every row whose id equals it is drawn as selected.
     */
    private int selected = -1;
    /**
     * Adapter position of the chosen row, or -1 while unknown; it is used to redraw the old row
     * when the selection moves.
     */
    private int selectedPos = -1;
    private ArrayList<Address> data;
    private Context context;
    private AddressesListener listener;

    public interface AddressesListener {
        void onAdd();

        void onEdit(int pos, Address address);

        void onSelected(Address address);
    }

    public SummaryAddressAdapter(Context context, AddressesListener listener, Address sourceAddress) {
        this.context = context;
        this.listener = listener;
        this.sourceAddress = sourceAddress;
        // sourceAddress must not be null; its id marks the matching row as selected once setData
        // supplies it.
        this.selected = sourceAddress.getId();
        data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets an address row, 2 the placeholder, and every other type the add button.
        if (viewType == 0)
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addresses, parent, false));
        else if (viewType == 2)
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_address, parent, false));
        else
            return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item is captured for the click listeners; they are set again on every bind, so a
        // recycled holder acts on the row it now shows.
        final Address item = data.get(position);

        if (item.getItemType() == 0) {
            AddressViewHolder viewHolder = (AddressViewHolder) holder;
            // The first character of the name is the initial, so this expects a non-empty name.
            viewHolder.initialText.setText(item.getName().substring(0, 1));
            viewHolder.title.setText(item.getName());
            viewHolder.address.setText(item.getAddressLine1());

            viewHolder.selectText.setVisibility(View.VISIBLE);

            if (item.getId() == selected) {
                viewHolder.selectText.setBackgroundResource(R.drawable.select_button_bg_selected);
                viewHolder.selectText.setTextColor(ContextCompat.getColor(context, R.color.blueText));
                viewHolder.selectText.setText(R.string.selected_address);
            } else {
                viewHolder.selectText.setBackgroundResource(R.drawable.select_button_bg);
                viewHolder.selectText.setTextColor(ContextCompat.getColor(context, R.color.darkerBlue));
                viewHolder.selectText.setText(R.string.select_address);
            }
            viewHolder.selectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected does nothing.
                    if (selected != item.getId()) {
                        // The id is updated before both notifications, so the old and the new row
                        // are redrawn against the new selection.
                        selected = item.getId();

                        if (selectedPos != -1) {
                            notifyItemChanged(selectedPos, null);
                        }

                        // The position is read at click time rather than taken from bind time,
                        // because rows may have moved since the bind.
                        selectedPos = holder.getAdapterPosition();
                        notifyItemChanged(holder.getAdapterPosition(), null);

                        if (listener != null)
                            listener.onSelected(item);
                    }
                }
            });

            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onEdit(holder.getAdapterPosition(), item);
                }
            });
        } else if (item.getItemType() == 2) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        } else {
            ButtonViewHolder viewHolder = (ButtonViewHolder) holder;

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onAdd();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's stored type goes straight to onCreateViewHolder.
        return data.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<Address> addresses) {
        // The list is copied, so the placeholder and button added below leave the caller's list
        // unchanged.
        this.data = new ArrayList<>(addresses);

        // For example, an empty list or a list without type-0 entries gets the placeholder at
        // index 0, then the button, giving at least two rows.
        if (!hasData()) {
            Address emptyAddress = new Address();
            emptyAddress.setItemType(2);
            data.add(0, emptyAddress);
        }

        // Scans the caller's list, not the copy. If several ids match the selection, the last one
        // wins. If none match, selectedPos keeps its previous value.
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId() == selected)
                selectedPos = i;
        }

        // The button row always goes last, so getItemCount is never zero after setData.
        Address address = new Address();
        address.setItemType(1);
        this.data.add(address);
        notifyDataSetChanged();
    }

    private boolean hasData() {
        for (Address address : data) {
            // Only type 0 counts as a real address.
            if (address.getItemType() == 0) {
                return true;
            }
        }

        return false;
    }

    public ArrayList<Address> getData() {
        return data;
    }

    public Address getItem(int pos) {
        return data.get(pos);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView initialText, title, address, selectText;
        View titleContainer, editButton;

        public AddressViewHolder(View view) {
            super(view);
            initialText = view.findViewById(R.id.initialText);
            title = view.findViewById(R.id.title);
            address = view.findViewById(R.id.address);
            selectText = view.findViewById(R.id.selectText);
            titleContainer = view.findViewById(R.id.titleContainer);
            editButton = view.findViewById(R.id.editButton);
        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public ButtonViewHolder(View view) {
            super(view);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }
}
