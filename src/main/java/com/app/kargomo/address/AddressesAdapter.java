/*
 * Backs a RecyclerView of saved addresses in which each row is an Address, and the row's item type
 * picks its layout. Type 0 is a real address, 2 is an empty-state row, and any other value, 1 as
 * set here, is the trailing add-address button. setData and removeItem add these placeholder rows
 * themselves, so callers pass only real addresses. The empty row appears only when no type 0 rows
 * remain and the last value given to setFilter is empty. Taps on a row's edit control and on the
 * add row go to the AddressesListener passed to the constructor.
 */
package com.app.kargomo.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.model.response.Address;

import java.util.ArrayList;

public class AddressesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the displayed rows, placeholders included. It starts empty, so getItemCount is 0
     * before the first setData.
     */
    private ArrayList<Address> data;
    private Context context;
    private String filter;
    private AddressesListener listener;

    public AddressesAdapter(Context context, AddressesListener listener) {
        this.context = context;
        this.listener = listener;
        data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addresses, parent, false);
            return new AddressViewHolder(view);
        }
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_address, parent, false);
            return new EmptyViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_address, parent, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Address item = data.get(position);

        // Branches on the same item type that getItemViewType returned, so each cast matches the
        // holder built in onCreateViewHolder.
        if (item.getItemType() == 0) {
            AddressViewHolder vh = (AddressViewHolder) holder;
            vh.initialText.setText(item.getName().substring(0, 1));
            vh.title.setText(item.getName());
            vh.address.setText(item.getAddressLine1());

            vh.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the position reflects any
                    // removals made after this row was bound.
                    if (listener != null)
                        listener.onEdit(vh.getAdapterPosition(), item);
                }
            });
        } else if (item.getItemType() == 2) {
            EmptyViewHolder vh = (EmptyViewHolder) holder;

        } else {
            ButtonViewHolder vh = (ButtonViewHolder) holder;

            vh.itemView.setOnClickListener(new View.OnClickListener() {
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
        return data.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<Address> data) {
        // Copies the caller's list so the placeholder rows added below never appear in it. With no
        // filter, an empty list becomes [empty row, add button] and two addresses become [a, b,
        // add button]. With filter text and no matches, the result is only [add button].
        this.data = new ArrayList<>(data);
        if (!hasData() && TextUtils.isEmpty(filter)) {
            Address emptyAddress = new Address();
            emptyAddress.setItemType(2);
            this.data.add(0, emptyAddress);
        }

        Address addButtonRow = new Address();
        addButtonRow.setItemType(1);
        this.data.add(addButtonRow);

        notifyDataSetChanged();
    }

    /**
     * Counts only type 0 rows, so placeholder rows never make the list look non-empty.
     */
    private boolean hasData() {
        for (Address address : data) {
            if (address.getItemType() == 0)
                return true;
        }
        return false;
    }

    /**
     * Returns the live row list, placeholders included, not a copy.
     */
    public ArrayList<Address> getData() {
        return data;
    }

    public Address getItem(int pos) {
        return data.get(pos);
    }

    /**
     * Example with no filter: rows [a, add button], remove 0 and [add button] is left. No address
     * rows remain, so an empty row is inserted at 0, giving [empty row, add button].
     */
    public void removeItem(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
        if (!hasData() && TextUtils.isEmpty(filter)) {
            Address emptyAddress = new Address();
            emptyAddress.setItemType(2);
            data.add(0, emptyAddress);
            notifyItemInserted(0);
        }
    }

    /**
     * Only setData and removeItem read this value, to decide on the empty row; it neither filters
     * rows nor refreshes the list.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        View titleContainer;
        View editButton;
        TextView initialText, title, address;

        public AddressViewHolder(View itemView) {
            super(itemView);

            titleContainer = itemView.findViewById(R.id.titleContainer);
            editButton = itemView.findViewById(R.id.editButton);
            initialText = itemView.findViewById(R.id.initialText);
            title = itemView.findViewById(R.id.title);
            address = itemView.findViewById(R.id.address);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        public ButtonViewHolder(View itemView) {
            super(itemView);

        }
    }

    public interface AddressesListener {
        void onAdd();

        void onEdit(int pos, Address item);
    }

}
