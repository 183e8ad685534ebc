/*
 * Feeds a RecyclerView with a list of UserPost items that mixes header rows and post rows, the
 * view type coming from each item's recycler type. On each bind it first sorts every run of posts
 * between two headers newest first by createdAt, sorting the list in place, and only then picks
 * the item at the given position. A post row shows one of two layouts: an external shipment, whose
 * status comes from a string, or an in-app shipment, whose status comes from an integer code and
 * whose company logo is fetched with Picasso. Taps on in-app rows go to the PostsListener; setData
 * swaps in a new list and redraws everything.
 */
package com.app.kargomo.posts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.ExternalCargoTracking.CreateCargoCarrierClass;
import com.app.kargomo.R;
import com.app.kargomo.model.response.UserPost;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MyPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list passed to setData itself, not a copy, so the in-place sorting during bind
     * also reorders the caller's list.
     */
    private ArrayList<UserPost> data;
    private Context context;
    private PostsListener listener;
    private SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());

    /**
     * Starts with an empty list, so getItemCount returns 0 until setData is called.
     */
    public MyPostsAdapter(Context context, PostsListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == UserPost.TYPE_POST){
            return new PostViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_post, parent, false));
        }else{
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_post_header, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        // Sorts each group between two headers on every bind, before data.get(position), so
        // position always indexes the sorted order and no post moves across a header.
        Comparator<UserPost> newestFirst = new Comparator<UserPost>() {
            // The pattern must match the createdAt strings. A null date, or one that fails to
            // parse (logged), counts as the oldest, so such posts go last and the order holds.
            SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());

            @Override
            public int compare(UserPost o1, UserPost o2) {
                // The arguments are swapped to get descending order: for times 1000 and 2000,
                // compare(1000-post, 2000-post) is Long.compare(2000, 1000) = 1, so the later post
                // comes first. Long.compare avoids the overflow a subtraction with Long.MIN_VALUE
                // would cause.
                return Long.compare(timeOf(o2), timeOf(o1));
            }

            // Turns createdAt into epoch milliseconds with the comparator's own formatter, or
            // Long.MIN_VALUE when it cannot.
            private long timeOf(UserPost post) {
                try {
                    if (post.getCreatedAt() != null){
                        return df.parse(post.getCreatedAt()).getTime();
                    }else{
                        return Long.MIN_VALUE;
                    }
                } catch (ParseException e) {
                    Log.d("parseException","Excepiton: "+e.toString());
                    return Long.MIN_VALUE;
                }
            }
        };
        // i runs up to data.size() inclusive so the run after the last header, or the whole list
        // when there is no header, is sorted too. For [H, p, p, H, p] it sorts sublist(0,0)
        // (empty), then 1..3, then 4..5, leaving both headers in place.
        int groupStart = 0;
        for (int i = 0; i <= data.size(); i++) {
            if (i == data.size() || data.get(i).getRecyclerType() == UserPost.TYPE_HEADER) {
                Collections.sort(data.subList(groupStart, i), newestFirst);
                groupStart = i + 1;
            }
        }

        // Read after sorting, so position refers to the newly sorted order.
        final UserPost item = data.get(position);

        // Header rows only get a title; the cast holds because getItemViewType and
        // onCreateViewHolder both go by the same recycler type.
        if (item.getRecyclerType() == UserPost.TYPE_HEADER){
            ((HeaderViewHolder) viewHolder).title.setText(item.getTitle());
        }else {
            final PostViewHolder holder = (PostViewHolder) viewHolder;


            // The flag matters for recycled holders: the itemView may still carry the click
            // listener from an earlier in-app bind, and that listener checks this flag, so taps on
            // an external row never reach onDetail.
            if (item.getExternalCargo()) {
                holder.kargomoCargo.setVisibility(View.GONE);
                holder.externalCargo.setVisibility(View.VISIBLE);
                holder.refreshExternalRequest = true;

                // Calls equals on the external status, so that status must be non-null here.
                // Statuses other than unknown, error and delivered take this branch.
                if (!item.getExt_cargo_status().equals("unknown") && !item.getExt_cargo_status().equals("error") && !item.getExt_cargo_status().equals("delivered")) {
                    holder.externalsourceName.setText((item.getExt_origin_location()));
                    holder.externaldestName.setText(item.getExt_destination_location());
                    holder.externaltrackCode.setText( item.getExt_tracking_number());
                    holder.externalcompanyImage.setImageResource(com.app.kargomo.ExternalCargoTracking.CreateCargoCarrierClass.getLogoFromCarrier(item.getExt_carrier()));
                    // Any exception while building the date text leaves the date empty instead of
                    // stopping the bind.
                    try {
                        if (item.getExt_cargo_status().equals("delivered")) {
                            holder.externaldate.setText(context.getString(R.string.ExternalTrackingDeliveryDate) + " :" + item.getExt_est_delivery_date());
                        } else {
                            holder.externaldate.setText(context.getString(R.string.ExternalTrackingUpdate) + " :" + item.getExt_est_delivery_date());
                        }
                    } catch (Exception ex) {
                        holder.externaldate.setText("");
                    }
                    if (item.getExt_cargo_status().equals("unknown") || item.getExt_cargo_status().equals("error")) {
                        holder.externalstatusIcon.setImageResource(R.drawable.ic_cancelled);
                        holder.externalstatusText.setText(R.string.posts_status_cancelled);
                    } else {
                        // delivery-branch and out-for-delivery share one icon and the on-delivery
                        // text; the other known strings each map to their own icon and text.
                        if (item.getExt_cargo_status().equals("in-output-unit")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.cikis_subesinde);
                            holder.externalstatusText.setText(R.string.posts_status_picked);
                        } else if (item.getExt_cargo_status().equals("transit")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.kuryeyle_tasiniyor);
                            holder.externalstatusText.setText(R.string.posts_status_on_the_way);
                        } else if (item.getExt_cargo_status().equals("delivery-branch")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.teslim_aliniyor);
                            holder.externalstatusText.setText(R.string.posts_status_on_delivery);
                        } else if (item.getExt_cargo_status().equals("out-for-delivery")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.teslim_aliniyor);
                            holder.externalstatusText.setText(R.string.posts_status_on_delivery);
                        } else if (item.getExt_cargo_status().equals("delivered")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.teslim_edildi);
                            holder.externalstatusText.setText(R.string.posts_status_delivered);
                            item.setRecyclerType(UserPost.TYPE_HEADER);
                        }
                    }
                } else {
                    holder.externalsourceName.setText((item.getExt_origin_location()));
                    holder.externaldestName.setText(item.getExt_destination_location());
                    holder.externaltrackCode.setText(item.getExt_tracking_number());
                    try {
                        if (item.getExt_cargo_status().equals("delivered")) {
                            holder.externaldate.setText(context.getString(R.string.ExternalTrackingDeliveryDate) + " :" + item.getExt_est_delivery_date());
                        } else {
                            holder.externaldate.setText(context.getString(R.string.ExternalTrackingUpdate) + " :" + item.getExt_est_delivery_date());
                        }
                    } catch (Exception ex) {
                        holder.externaldate.setText("");
                    }
                    holder.externalcompanyImage.setImageResource(com.app.kargomo.ExternalCargoTracking.CreateCargoCarrierClass.getLogoFromCarrier(item.getExt_carrier()));
                    // unknown and error are both shown as cancelled.
                    if (item.getExt_cargo_status().equals("unknown") || item.getExt_cargo_status().equals("error")) {
                        holder.externalstatusIcon.setImageResource(R.drawable.ic_cancelled);
                        holder.externalstatusText.setText(R.string.posts_status_cancelled);

                    } else {
                        if (item.getExt_cargo_status().equals("in-output-unit")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.cikis_subesinde);
                            holder.externalstatusText.setText(R.string.posts_status_picked);
                        } else if (item.getExt_cargo_status().equals("transit")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.kuryeyle_tasiniyor);
                            holder.externalstatusText.setText(R.string.posts_status_on_the_way);
                        } else if (item.getExt_cargo_status().equals("delivery-branch")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.teslim_aliniyor);
                            holder.externalstatusText.setText(R.string.posts_status_on_delivery);
                        } else if (item.getExt_cargo_status().equals("out-for-delivery")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.teslim_aliniyor);
                            holder.externalstatusText.setText(R.string.posts_status_on_delivery);
                        } else if (item.getExt_cargo_status().equals("delivered")) {
                            holder.externalstatusIcon.setImageResource(R.drawable.teslim_edildi);
                            holder.externalstatusText.setText(R.string.posts_status_delivered);

                        }
                    }
                }
            } else {

                // Resets everything the external branch may have changed on a recycled holder:
                // layout visibility, the click flag, and the external track code and loading
                // views.
                holder.kargomoCargo.setVisibility(View.VISIBLE);
                holder.externalCargo.setVisibility(View.GONE);
                holder.refreshExternalRequest = false;
                holder.trackCodeExternal.setVisibility(View.GONE);
                holder.loading.setVisibility(View.GONE);
                // getPickupAddress and getDeliveryAddress must be non-null for in-app posts, since
                // their names are read without a check.
                holder.sourceName.setText(item.getPickupAddress().getName());
                holder.destName.setText(item.getDeliveryAddress().getName());
                holder.trackCode.setText(item.getTrackNo());
                // The date is shown as the raw createdAt string and hidden when it is null or
                // empty; TextUtils.isEmpty covers both.
                if (!TextUtils.isEmpty(item.getCreatedAt())) {
                    try {
                        holder.date.setText(item.getCreatedAt());
                        holder.date.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    holder.date.setVisibility(View.GONE);
                }
                // With no company, setText(null) leaves the company name with no text.
                holder.companyName.setText(item.getCompany() != null ? item.getCompany().getName() : null);

                // A logo is fetched only when the company has a non-empty logo URL; if the load
                // fails, the callback puts a bundled drawable in its place.
                if (item.getCompany() != null && !TextUtils.isEmpty(item.getCompany().getLogo())) {
                    Picasso.get().load(item.getCompany().getLogo()).into(holder.companyImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.companyImage.setImageResource(R.drawable.kargomo_kurye_logo);
                        }
                    });
                }

                // The two cancelled codes are checked before the <= WAITING_CONFIRM test, so they
                // keep their own texts even if their values are not above WAITING_CONFIRM. Any
                // other code up to WAITING_CONFIRM shows as waiting for confirmation.
                if (item.getStatus() == UserPost.CANCELLED) {
                    holder.statusIcon.setImageResource(R.drawable.ic_cancelled);
                    holder.statusText.setText(R.string.posts_status_cancelled);
                } else if (item.getStatus() == UserPost.COMPANY_CANCELLED) {
                    holder.statusIcon.setImageResource(R.drawable.ic_cancelled);
                    holder.statusText.setText(R.string.posts_status_cancelled_company);
                } else if (item.getStatus() <= UserPost.WAITING_CONFIRM) {
                    holder.statusIcon.setImageResource(R.drawable.ev_teslim_aliniyor_s);
                    holder.statusText.setText(R.string.posts_status_waiting_confirm);
                } else if (item.getStatus() == UserPost.CONFIRMED) {
                    holder.statusIcon.setImageResource(R.drawable.ev_teslim_aliniyor_s);
                    holder.statusText.setText(R.string.posts_status_confirmed);
                }else if (item.getStatus() == UserPost.PICKED) {
                    holder.statusIcon.setImageResource(R.drawable.cikis_subesinde);
                    holder.statusText.setText(R.string.posts_status_picked);
                }else if (item.getStatus() == UserPost.ON_THE_WAY) {
                    holder.statusIcon.setImageResource(R.drawable.kuryeyle_tasiniyor);
                    holder.statusText.setText(R.string.posts_status_on_the_way);
                } else if (item.getStatus() == UserPost.ON_DELIVERY) {
                    holder.statusIcon.setImageResource(R.drawable.teslim_aliniyor);
                    holder.statusText.setText(R.string.posts_status_on_delivery);
                } else if (item.getStatus() == UserPost.DELIVERED) {
                    holder.statusIcon.setImageResource(R.drawable.teslim_edildi);
                    holder.statusText.setText(R.string.posts_status_delivered);
                } else if (item.getStatus() == UserPost.ADDITIONAL_PAYMENT) {
                    holder.statusIcon.setImageResource(R.drawable.warning_icon);
                    holder.statusText.setText(R.string.posts_status_additional);
                }
                // A new listener is set on each in-app bind, capturing this item and holder; it
                // calls onDetail only while the holder's flag is false and a listener was given.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!holder.refreshExternalRequest && listener != null) {
                            listener.onDetail(item);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Must return TYPE_POST or TYPE_HEADER consistently with onCreateViewHolder and the casts
        // in onBindViewHolder.
        return data.get(position).getRecyclerType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Stores the given list directly and redraws all rows; later binds sort this same list, and a
     * null list would make getItemCount throw.
     */
    public void setData(ArrayList<UserPost> data) {
        this.data = data;
        notifyDataSetChanged();

    }

    /**
     * Indexes the same list that bind sorts, so after a bind the position refers to the sorted
     * order.
     */
    public UserPost getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a post's id changes when sorting moves it.
        return position;
    }

    /**
     * Receives the post behind a tapped in-app row.
     */
    public interface PostsListener {
        void onDetail(UserPost userPost);
    }

    /**
     * One holder carries the views of both the external and the in-app layouts; bind shows one and
     * hides the other.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        TextView sourceName, destName, trackCode, statusText, companyName, date, trackCodeExternal;
        ImageView statusIcon, companyImage, externalcompanyImage, externalstatusIcon;
        LinearLayout externalCargo, kargomoCargo;
        TextView externaltrackCode, externalsourceName, externaldestName, externalstatusText, externaldate, externalcompanyName;
        /**
         * Per-holder flag: true while the holder shows an external shipment, which stops the click
         * listener from calling onDetail.
         */
        public Boolean refreshExternalRequest = false;

        ProgressBar loading;

        public PostViewHolder(View itemView) {
            super(itemView);
            externalcompanyImage = itemView.findViewById(R.id.externalcompanyImage);
            externalstatusIcon = itemView.findViewById(R.id.externalstatusIcon);
            externalCargo = itemView.findViewById(R.id.externalCargo);
            kargomoCargo = itemView.findViewById(R.id.kargomoCargo);
            externaltrackCode = itemView.findViewById(R.id.externaltrackCode);
            externalsourceName = itemView.findViewById(R.id.externalsourceName);
            externaldestName = itemView.findViewById(R.id.externaldestName);
            externalstatusText = itemView.findViewById(R.id.externalstatusText);
            externaldate = itemView.findViewById(R.id.externaldate);
            externalcompanyName = itemView.findViewById(R.id.externalcompanyName);
            trackCodeExternal = itemView.findViewById(R.id.trackCodeExternal);
            loading = itemView.findViewById(R.id.loading);

            sourceName = itemView.findViewById(R.id.sourceName);
            destName = itemView.findViewById(R.id.destName);
            trackCode = itemView.findViewById(R.id.trackCode);
            statusText = itemView.findViewById(R.id.statusText);
            statusIcon = itemView.findViewById(R.id.statusIcon);
            companyImage = itemView.findViewById(R.id.companyImage);
            companyName = itemView.findViewById(R.id.companyName);
            date = itemView.findViewById(R.id.date);

        }
    }


    /**
     * Holds only the title text of a header row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);

        }
    }

}
