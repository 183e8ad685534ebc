/*
 * Lists a search's posts as cards, where each PostTypeItem pairs a Post with a state: type 0 is
 * active and any other value is inactive. Binding picks an illustration and label from the post's
 * type and dims inactive cards. A tap flips the state and moves the post's quantity by one.
 * Deactivating the last active card is refused and reported through the listener's onError
 * instead. getActivePosts then collects the distinct posts that are still active.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.model.response.PostTypeItem;

import java.util.ArrayList;

public class SearchPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<PostTypeItem> data;
    /**
     * A public field that callers can replace or clear, and every use checks it for null first.
     */
    public SearchPostsAdapterListener listener;

    public SearchPostsAdapter(Context context, SearchPostsAdapterListener listener) {
        this.context = context;
        this.data = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_post, parent, false);
        return new SearchPostsAdapter.PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        final PostTypeItem item = data.get(position);
        final SearchPostsAdapter.PostViewHolder postHolder = (SearchPostsAdapter.PostViewHolder) holder;
        final Post post = item.getPost();

        postHolder.weightText.setText(post.getWeightText(context));
        postHolder.dimensText.setText(post.getDimensText(context));

        // Post types 1 to 5 each get their own image and label; any other value leaves whatever
        // the recycled holder last showed.
        if (item.getPost().getType() == 1) {
            postHolder.itemImage.setImageResource(R.drawable.dosya_ilustrasyon);
            postHolder.itemType.setText(R.string.post_type_doc);
        } else if (item.getPost().getType() == 2) {
            postHolder.itemImage.setImageResource(R.drawable.bag_icon);
            postHolder.itemType.setText(R.string.post_type_bag);
        } else if (item.getPost().getType() == 3) {
            postHolder.itemImage.setImageResource(R.drawable.paket_ilustrasyon);
            postHolder.itemType.setText(R.string.post_type_box);
        } else if (item.getPost().getType() == 4) {
            postHolder.itemImage.setImageResource(R.drawable.furniture_icon);

            // A predefinedID of -1 means no predefined item is set, so the generic furniture label
            // is shown instead of the predefined name.
            if (item.getPost().getPredefinedID() != -1) {
                postHolder.itemType.setText(item.getPost().getPredefined());
            } else {
                postHolder.itemType.setText(R.string.post_type_furniture);
            }
        } else if (item.getPost().getType() == 5) {
            postHolder.itemImage.setImageResource(R.drawable.ic_navlun);
            postHolder.itemType.setText(R.string.post_type_navlun);
        }

        // An active item shows at full opacity with the active eye icon; any other type dims the
        // card to half opacity.
        if (item.getType() == 0) {
            postHolder.postCard.setAlpha(1);
            postHolder.showButton.setImageResource(R.drawable.eye_icon_active);
        } else {
            postHolder.postCard.setAlpha(.5f);
            postHolder.showButton.setImageResource(R.drawable.eye_icon_passive);
        }

        postHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts active items across the whole list at tap time, and with one or none
                // active the tap is refused without changing state or quantity.
                if (item.getType() == 0) {
                    // At least one post must stay active
                    int activeCount = 0;
                    for (final PostTypeItem typeItem : data) {
                        if (typeItem.getType() == 0) {
                            activeCount++;
                        }
                    }

                    if (activeCount <= 1) {
                        if (listener != null) {
                            listener.onError();
                        }
                        return;
                    }

                    // Each flip also moves the post's quantity by one: down when the item is
                    // deactivated, up when it is reactivated.
                    item.setType(1);
                    item.getPost().setQuantity(item.getPost().getQuantity() - 1);
                } else {
                    item.setType(0);
                    item.getPost().setQuantity(item.getPost().getQuantity() + 1);
                }
                // A non-null payload lets RecyclerView's default item animator rebind the same
                // holder instead of cross-fading to a new one.
                notifyItemChanged(postHolder.getAdapterPosition(), new Object());

                if (listener != null) {
                    listener.onShowClicked();
                }
            }
        });
    }


    /**
     * Several items can share one Post, so the contains check skips repeats and each active post
     * appears once, in list order. Whether two posts count as the same depends on Post's equals.
     */
    public ArrayList<Post> getActivePosts() {
        ArrayList<Post> activePostList = new ArrayList<>();
        for (final PostTypeItem typeItem : data) {
            if (typeItem.getType() == 0 && !activePostList.contains(typeItem.getPost())) {
                activePostList.add(typeItem.getPost());
            }
        }

        return activePostList;
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        public CardView postCard;
        public ImageView itemImage, showButton;
        public TextView itemType, weightText, dimensText;

        public PostViewHolder(View itemView) {
            super(itemView);
            postCard = itemView.findViewById(R.id.postCard);
            weightText = itemView.findViewById(R.id.weightText);
            dimensText = itemView.findViewById(R.id.dimensText);
            itemType = itemView.findViewById(R.id.itemType);
            itemImage = itemView.findViewById(R.id.itemImage);
            showButton = itemView.findViewById(R.id.showButton);
        }
    }

    /**
     * Returns the active state as the view type, but onCreateViewHolder ignores it and inflates
     * the same layout for both states.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so later taps change the caller's items as
     * well.
     */
    public void setData(ArrayList<PostTypeItem> posts) {
        data = posts;
        notifyDataSetChanged();
    }

    /**
     * Reads the application-wide posts list, not this adapter's rows.
     */
    public int getPostsSize() {
        return KargomoApplication.posts.size();
    }

    public interface SearchPostsAdapterListener {
        void onError();

        void onShowClicked();
    }
}
