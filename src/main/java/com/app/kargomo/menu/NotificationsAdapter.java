/*
 * Feeds a RecyclerView with notifications. setData swaps in a whole list and redraws every row.
 * onCreateViewHolder inflates a row and caches its two text views once, and onBindViewHolder fills
 * them from the item at that position and wires the row tap to the listener given at construction.
 * The adapter keeps the very list it is handed, not a copy, so later changes to that list show
 * only after setData or another notify call.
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
import com.app.kargomo.model.response.Notification;

import java.util.ArrayList;

/**
 * One row per notification, showing its title and message. Tapping a row hands the notification
 * to the listener.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {

    private Context context;
    private NotificationsListener listener;
    /**
     * Empty until setData, since the list is attached before the notifications arrive.
     */
    private ArrayList<Notification> data = new ArrayList<>();

    public NotificationsAdapter(Context context, NotificationsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // Captured as final so the click handler reports the notification bound here. A rebind for
        // another position replaces the handler with one for that item.
        final Notification item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.message.setText(item.getMessage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNotificationClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<Notification> items) {
        // Must not be null, since getItemCount calls size on it right after the redraw request.
        data = items;
        notifyDataSetChanged();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView title, message;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            message = itemView.findViewById(R.id.message);
        }
    }

    public interface NotificationsListener {
        void onNotificationClicked(Notification notification);
    }
}
