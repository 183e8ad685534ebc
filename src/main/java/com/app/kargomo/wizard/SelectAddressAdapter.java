/*
 * Shows addresses for SelectAddressActivity as rows keyed by each Address's item type: 0 is a real
 * address, 2 an empty-list placeholder, and any other value the add-address button. setData wraps
 * the given list with synthetic Address rows, and getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read the same item type, so each row gets a matching holder. Taps go to the
 * AddressesListener: address rows call onSelected, the button row calls onAdd.
 */
package com.app.kargomo.wizard;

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

public class SelectAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Address> data;
    private AddressesListener listener;
    /**
     * Last filter value from the activity; read only by removeItem.
     */
    private String filter;

    public SelectAddressAdapter(Context context, AddressesListener listener) {
        this.context = context;
        this.listener = listener;
        data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 get their own layouts; every other type becomes the add button.
        if(viewType == 0){
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address, parent, false));
        }
        else if(viewType == 2){
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_address, parent, false));
        }
        else{
            return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_address, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below match the holder made in onCreateViewHolder because both use this item's
        // type.
        Address item = data.get(position);

        if(item.getItemType() == 0){
            AddressViewHolder addressHolder = (AddressViewHolder) holder;
            // substring(0, 1) needs a name at least one character long.
            addressHolder.initialText.setText(item.getName().substring(0, 1));
            addressHolder.title.setText(item.getName());
            addressHolder.address.setText(item .getAddressLine1());
            addressHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onSelected(addressHolder.getAdapterPosition(), item);
                }
            });

        }
        else if(item.getItemType() == 2){
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
        }
        else{
            ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;

            buttonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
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
        // Copying keeps the caller's list free of synthetic rows. Example: 3 addresses give 4 rows
        // (3 plus the add button), and an empty list gives 2 rows, the placeholder first and then
        // the add button.
        this.data = new ArrayList<>(data);
        if(!hasData()){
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
     * Only type 0 rows count, so the placeholder and button rows never make the list look
     * non-empty.
     */
    private boolean hasData() {
        for (Address address : data) {
            if(address.getItemType() == 0)
                return true;
        }
        return false;
    }

    /**
     * After setData this includes the synthetic placeholder and button rows.
     */
    public ArrayList<Address> getData() {
        return data;
    }

    public Address getItem(int pos) {
        return data.get(pos);
    }

    /**
     * Unlike setData, this brings the placeholder back only when no filter is set; when a filter
     * is set, a list emptied by removal shows no placeholder.
     */
    public void removeItem(int pos) {
        data.remove(pos);
        notifyItemRemoved(pos);
        if(!hasData() && TextUtils.isEmpty(filter)){
            Address emptyAddress = new Address();
            emptyAddress.setItemType(2);
            data.add(0, emptyAddress);
            notifyItemInserted(0);
        }
    }

    /**
     * Stored only; rows are not filtered here, since the activity passes in an already filtered
     * list.
     */
    public void setFilter(String val) {
        this.filter = val;
    }


    /**
     * Implemented by SelectAddressActivity to receive row taps.
     */
    public interface AddressesListener{
        void onSelected(int position, Address selected);
        void onAdd();
    }
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView initialText;
        TextView title;
        TextView address;

        public AddressViewHolder(View v) {
            super(v);
            initialText = v.findViewById(R.id.initialText);
            title = v.findViewById(R.id.title);
            address = v.findViewById(R.id.address);
        }
    }
    /**
     * Has no fields because the add row's click listener is set on itemView in onBindViewHolder.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        public ButtonViewHolder(View v) {
            super(v);
        }
    }
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View v) {
            super(v);
        }
    }
}
