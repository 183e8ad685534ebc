/*
 * Feeds a RecyclerView that shows the shared basket of posts above a list of post type cards, and
 * keeps the basket in KargomoApplication.posts in step with its own row list. Basket entries fill
 * positions 0 to n-1, matching their indexes in posts, followed by one header row and then the
 * type cards passed to setData. addPost and removeItem insert and delete rows at those same
 * indexes. Quantity buttons edit posts in place, and a decrement at quantity 1 goes to the
 * listener's onRemove. After each basket change, updateEnabled recomputes which type cards can be
 * tapped, and a tap on an active card reports its type through onAddClicked.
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

public class PostTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public PostTypeAdapterListener listener;

    /**
     * Row list holding basket entries (type 0), the header (type 1) and type cards (type 2); each
     * basket entry's index equals its post's index in KargomoApplication.posts.
     */
    private ArrayList<PostTypeItem> data;

    public PostTypeAdapter(Context context, PostTypeAdapterListener listener) {
        this.context = context;

        data = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // 0 = basket entry, 1 = basket header, otherwise a post type card
        if (viewType == 0) {
            viewHolder = new PostViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_basket, parent, false));
        } else if (viewType == 1) {
            viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_posttype_header, parent, false));
        } else {
            viewHolder = new PostTypeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_posttype, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        PostTypeItem item = data.get(position);

        if (item.getType() == 0) {
            final PostViewHolder holder = (PostViewHolder) vh;
            Post post = item.getPost();

            holder.weightText.setText(post.getWeightText(context));
            holder.dimensText.setText(post.getDimensText(context));

            holder.countText.setText(Integer.toString(post.getQuantity()));

            holder.increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Increase edits the Post object held in KargomoApplication.posts and rebinds
                    // only this row, with a non-null payload so RecyclerView can reuse the same
                    // holder for the change.
                    item.getPost().setQuantity(item.getPost().getQuantity() + 1);
                    notifyItemChanged(holder.getAdapterPosition(), new Object());
                }
            });

            if (item.getPost().getType() == 1) {
                holder.itemImage.setImageResource(R.drawable.dosya_ilustrasyon);
                holder.itemType.setText(R.string.post_type_doc);
            } else if (item.getPost().getType() == 2) {
                holder.itemImage.setImageResource(R.drawable.bag_icon);
                holder.itemType.setText(R.string.post_type_bag);
            } else if (item.getPost().getType() == 3) {
                holder.itemImage.setImageResource(R.drawable.paket_ilustrasyon);
                holder.itemType.setText(R.string.post_type_box);
            } else if (item.getPost().getType() == 4) {
                holder.itemImage.setImageResource(R.drawable.furniture_icon);

                // A furniture post chosen from a predefined entry (id other than -1) shows that
                // entry's name instead of the generic furniture label.
                if (item.getPost().getPredefinedID() != -1) {
                    holder.itemType.setText(item.getPost().getPredefined());
                } else
                    holder.itemType.setText(R.string.post_type_furniture);

            } else if (item.getPost().getType() == 5) {
                holder.itemImage.setImageResource(R.drawable.ic_navlun);
                holder.itemType.setText(R.string.post_type_navlun);
            }

            holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The adapter position is read at click time, and because basket rows
                        // share indexes with posts it also indexes KargomoApplication.posts. A
                        // quantity of 1 goes to the listener with removeAll true instead of
                        // dropping to 0; otherwise the count falls by one.
                        int currentPos = holder.getAdapterPosition();
                        Post post = KargomoApplication.posts.get(currentPos);

                        if (post.getQuantity() == 1) {
                            listener.onRemove(currentPos, true);
                        } else {
                            if (item.getPost().getQuantity() > 1) {
                                item.getPost().setQuantity(item.getPost().getQuantity() - 1);
                                notifyItemChanged(holder.getAdapterPosition(), new Object());
                            }
                        }
                    }
                }
            });

        } else if (item.getType() == 2) {
            final PostTypeViewHolder docHolder = (PostTypeViewHolder) vh;

            // Cards that updateEnabled marks inactive are drawn at half opacity, and the click
            // handler below ignores them.
            if (item.isActive()) {
                docHolder.docCard.setAlpha(1.0f);
            } else {
                docHolder.docCard.setAlpha(0.5f);
            }

            docHolder.title.setText(item.getName());
            docHolder.desc.setText(item.getDesc());
            docHolder.note.setText(item.getNote());
            if (item.getPostType() == 1) {
                docHolder.image.setImageResource(R.drawable.dosya_ilustrasyon);
            } else if (item.getPostType() == 2) {
                docHolder.image.setImageResource(R.drawable.bag_icon);
            } else if (item.getPostType() == 3) {
                docHolder.image.setImageResource(R.drawable.paket_ilustrasyon);
            } else if (item.getPostType() == 4) {
                docHolder.image.setImageResource(R.drawable.furniture_icon);
            } else if (item.getPostType() == 5) {
                docHolder.image.setImageResource(R.drawable.ic_navlun);
            }

            docHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isActive() && listener != null)
                        listener.onAddClicked(item.getPostType());
                }
            });
        } else if (item.getType() == 1) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) vh;

            headerViewHolder.headerText.setText(item.getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's own type number doubles as the view type, so onCreateViewHolder and
        // onBindViewHolder pick the matching layout and holder.
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Takes the type cards and, when the basket is not empty, inserts the header at 0 and then
     * each post at index i, which pushes the header down. With two posts and three cards, the list
     * becomes entry, entry, header, card, card, card. The list passed in is itself modified and
     * kept.
     */
    public void setData(ArrayList<PostTypeItem> data) {
        this.data = data;

        if (KargomoApplication.posts.size() > 0) {
            PostTypeItem item = new PostTypeItem();
            item.setName(context.getString(R.string.basket_add));
            item.setType(1);

            data.add(0, item);

            this.notifyItemInserted(0);

            for (int i = 0; i < KargomoApplication.posts.size(); i++) {
                PostTypeItem basketItem = new PostTypeItem();
                basketItem.setPost(KargomoApplication.posts.get(i));
                basketItem.setType(0);

                this.data.add(i, basketItem);
            }
        }

        notifyDataSetChanged();

        updateEnabled();
    }

    /**
     * Appends a post to the basket and its row. For a document (type 1), when the basket already
     * holds a document, the last one found gets its quantity raised by one and its row refreshed
     * instead; its index in posts is also its row index.
     */
    public void addPost(Post post) {
        PostTypeItem item = new PostTypeItem();
        item.setPost(post);
        item.setType(0);

        // Documents are merged into an existing document entry
        if (post.getType() == 1) {
            Post docPost = null;
            int docPos = -1;

            for (int i = 0; i < KargomoApplication.posts.size(); i++) {
                Post currentPost = KargomoApplication.posts.get(i);

                if (currentPost.getType() == 1) {
                    docPost = currentPost;
                    docPos = i;
                }
            }

            if (docPost != null) {
                docPost.setQuantity(docPost.getQuantity() + 1);
                notifyItemChanged(docPos, new Object());

                return;
            }
        }

        KargomoApplication.posts.add(post);

        // The first post also needs the header. Inserting the header at 0 before the entry is
        // added leaves the entry at 0 and the header at 1.
        if (KargomoApplication.posts.size() == 1) {
            PostTypeItem headerItem = new PostTypeItem();
            headerItem.setName(context.getString(R.string.basket_add));
            headerItem.setType(1);

            this.data.add(0, headerItem);
            this.notifyItemInserted(0);
        }

        // The new entry goes just before the header, at the index the post received in
        // KargomoApplication.posts.
        this.data.add(KargomoApplication.posts.size() - 1, item);
        this.notifyItemInserted(KargomoApplication.posts.size() - 1);

        updateEnabled();
    }

    /**
     * Expects a basket row position, which is also the post's index. When the basket becomes
     * empty, the header has moved to row 0 and is removed as well.
     */
    public void removeItem(int pos) {
        KargomoApplication.posts.remove(pos);
        this.data.remove(pos);
        this.notifyItemRemoved(pos);

        if (KargomoApplication.posts.size() == 0) {
            this.data.remove(0);
            this.notifyItemRemoved(0);
        }

        updateEnabled();
    }

    public int getPostsSize() {
        return KargomoApplication.posts.size();
    }

    /**
     * Only the last post that matches a type sets the group. For a basket holding a box and then
     * furniture, the group is 2: furniture cards stay active, while doc, bag, box and freight
     * cards turn inactive. With an empty basket the group stays 0 and every card of types 1 to 5
     * is active. Cards of any other post type keep their previous state.
     */
    public void updateEnabled() {
        // Group of the last post in the basket: 0 none, 1 doc/bag/box, 2 furniture, 3 freight
        int group = 0;

        for (Post post : KargomoApplication.posts) {
            if (post.getType() == 1 || post.getType() == 2 || post.getType() == 3) {
                group = 1;
            } else if (post.getType() == 4) {
                group = 2;
            } else if (post.getType() == 5) {
                group = 3;
            }
        }

        for (PostTypeItem item : data) {
            if (item.getType() == 2) {
                if (item.getPostType() == 1 || item.getPostType() == 3 || item.getPostType() == 2) {
                    if (group == 0 || group == 1) {
                        item.setActive(true);
                    } else {
                        item.setActive(false);
                    }
                } else if (item.getPostType() == 4) {
                    if (group == 0 || group == 2) {
                        item.setActive(true);
                    } else {
                        item.setActive(false);
                    }
                } else if (item.getPostType() == 5) {
                    if (group == 0 || group == 3) {
                        item.setActive(true);
                    } else {
                        item.setActive(false);
                    }
                }
            }
        }

        // A full refresh is used because any card's active state may have changed.
        notifyDataSetChanged();
    }

    public class PostTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView desc;
        public TextView note;
        public CardView docCard;

        public PostTypeViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            note = itemView.findViewById(R.id.note);
            desc = itemView.findViewById(R.id.desc);
            image = itemView.findViewById(R.id.image);
            docCard = itemView.findViewById(R.id.docCard);
        }
    }

    /**
     * Holder for a basket entry; its buttons receive new listeners in onBindViewHolder on every
     * bind.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView weightText;
        public TextView dimensText;
        public TextView itemType;
        public View increaseButton;
        public View decreaseButton;
        public ImageView itemImage;

        public PostViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.countText);
            weightText = itemView.findViewById(R.id.weightText);
            dimensText = itemView.findViewById(R.id.dimensText);
            increaseButton = itemView.findViewById(R.id.increaseText);
            decreaseButton = itemView.findViewById(R.id.decreaseText);
            itemType = itemView.findViewById(R.id.itemType);
            itemImage = itemView.findViewById(R.id.itemImage);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
        }
    }

    /**
     * Implemented by the screen that owns the basket; onRemove receives the row and post index of
     * an entry whose quantity is 1.
     */
    public interface PostTypeAdapterListener {
        void onAddClicked(int postType);

        void onRemove(int position, boolean removeAll);
    }
}
