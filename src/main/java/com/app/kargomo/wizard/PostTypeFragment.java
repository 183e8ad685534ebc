/*
 * Shows a list of three fixed post-type rows and keeps a basket of posts, held in the shared
 * KargomoApplication.posts list, in step with the screen. Rows of type 1 are added to the basket
 * straight away through the adapter. Other types are passed to the host activity, which must
 * implement OnPostTypeListener and also receives the submit. refresh() runs on resume and whenever
 * the fragment is shown again. It resets the submit guard and matches the title, the empty text
 * and the submit bar to the basket size. When TinyDB holds "yes" under "firstOpen", a walkthrough
 * hint is shown instead of normal list touches.
 */
package com.app.kargomo.wizard;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.fragment.BaseFragment;
import com.app.kargomo.custom.swipe.SwipeController;
import com.app.kargomo.custom.swipe.SwipeControllerActions;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.model.response.PostTypeItem;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the adapter's listener, so adapter add and remove events come back into onAddClicked and
 * onRemove.
 */
public class PostTypeFragment extends BaseFragment implements PostTypeAdapter.PostTypeAdapterListener {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.postTypeRecycler)
    public RecyclerView postTypeRecycler;
    @BindView(R.id.submitButtonContainer)
    public View submitButtonContainer;
    @BindView(R.id.selectPostTypeSend)
    public BubbleTextView selectPostTypeSend;
    @BindView(R.id.selectPostType)
    public BubbleTextView selectPostType;
    @BindView(R.id.step1)
    public RelativeLayout step1;
    @BindView(R.id.emptyText)
    public TextView emptyText;
    /**
     * Created in onCreateView and read there and in onAddClicked, so it is only valid once a view
     * exists.
     */
    TinyDB tinyDB;
    private ArrayList<PostTypeItem> defaultItems;
    private PostTypeAdapter adapter;
    private OnPostTypeListener mListener;
    /**
     * Guard against sending the submit twice; onSubmit sets it and only refresh() clears it.
     */
    private boolean submitting;

    /**
     * Handle to the endless walkthrough flash, kept so step1Clicked and onDestroyView can stop it;
     * it is null when the walkthrough never ran.
     */
    private YoYo.YoYoString flash;

    public PostTypeFragment() {
        // Required empty public constructor
    }

    public static PostTypeFragment newInstance() {
        PostTypeFragment fragment = new PostTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter is created and bound before the first-open branch, because step1Clicked
        // later clicks adapter position 0.
        View view = inflater.inflate(R.layout.fragment_post_type, container, false);
        ButterKnife.bind(this, view);
        tinyDB = new TinyDB(getContext());

        postTypeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PostTypeAdapter(getContext(), this);
        defaultItems = getDefaultItems();
        postTypeRecycler.setAdapter(adapter);
        adapter.setData(defaultItems);

        //for first open
        if (tinyDB.getString("firstOpen").equals("yes")) {
            selectPostType.setVisibility(View.VISIBLE);

            // Taking every touch stops scrolling and row taps for the life of this view, because
            // nothing here removes the listener. step1Clicked reaches the first row through
            // performClick, which does not go through touch handling.
            postTypeRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    return true;
                }
            });

            step1.setVisibility(View.VISIBLE);
            // Pulses the hint until it is tapped, to draw the user to it.
            flash = YoYo.with(Techniques.Flash).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration(3000)
                    .interpolate(new AccelerateDecelerateInterpolator()).repeat(YoYo.INFINITE).playOn(step1);

        } else {
            step1.setVisibility(View.GONE);
        }

        //SWIPE
        SwipeController swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                onRemove(position, false);
            }
        }, getContext());

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(postTypeRecycler);

        // The swipe controller draws its buttons from this decoration's onDraw, so they are
        // redrawn with every frame of the list.
        postTypeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });
        return view;
    }

    /**
     * Builds a new list on each call with postType 1, 2 and 3 in that order; getString needs the
     * fragment attached, so this is only called from view lifecycle code.
     */
    private ArrayList<PostTypeItem> getDefaultItems() {
        ArrayList<PostTypeItem> items = new ArrayList<>();
        PostTypeItem item1 = new PostTypeItem();
        item1.setType(2);
        item1.setPostType(1);
        item1.setName(getString(R.string.post_type_doc));
        item1.setDesc(getString(R.string.post_type_doc_desc));
        item1.setNote(getString(R.string.post_type_doc_detail));
        items.add(item1);

        PostTypeItem item2 = new PostTypeItem();
        item2.setType(2);
        item2.setPostType(2);
        item2.setName(getString(R.string.post_type_bag));
        item2.setDesc(getString(R.string.post_type_bag_desc));
        item2.setNote(getString(R.string.post_type_bag_detail));
        items.add(item2);

        PostTypeItem item3 = new PostTypeItem();
        item3.setType(2);
        item3.setPostType(3);
        item3.setName(getString(R.string.post_type_box));
        item3.setDesc(getString(R.string.post_type_box_desc));
        item3.setNote(getString(R.string.post_type_box_detail));
        items.add(item3);

        return items;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface fails at once, instead of later inside a
        // click.
        if (context instanceof OnPostTypeListener) {
            mListener = (OnPostTypeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.headerBackButton)
    public void onBackClicked() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.step1)
    public void step1Clicked() {
        // requireNonNull throws if row 0 has no view holder yet, for example before the first
        // layout pass.
        Objects.requireNonNull(postTypeRecycler.findViewHolderForAdapterPosition(0)).itemView.performClick();

        // swap the walkthrough hint from "select" to "send"
        step1.setVisibility(View.GONE);
        // Without stopping it, the flash animation set to repeat forever would keep running on the
        // hidden step1.
        if (flash != null)
            flash.stop();
        // Chains two animations: selectPostType fades out over 500 ms, and only when that ends are
        // the two hints swapped and selectPostTypeSend faded in.
        YoYo.with(Techniques.FadeOut).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration(500)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                selectPostType.setVisibility(View.GONE);
                selectPostTypeSend.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).pivot(Float.MAX_VALUE, Float.MAX_VALUE).duration(500)
                        .interpolate(new AccelerateDecelerateInterpolator()).repeat(0).playOn(selectPostTypeSend);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).repeat(0).playOn(selectPostType);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless flash so it does not outlive the views it animates.
        if (flash != null)
            flash.stop();
    }

    /**
     * The weight and dimension steps only hide this step, so coming back to it after a bag or a
     * box was added shows it again without a resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Clearing submitting here lets the user submit again after returning from a later step. With
     * posts empty the base title is shown; with one or more posts, the selected title.
     */
    private void refresh() {
        submitting = false;
        updateData();
        if (KargomoApplication.posts.size() == 0) {
            title.setText(R.string.post_type_title);
        } else {
            title.setText(R.string.post_type_title_selected);
        }
    }

    /**
     * Reads the shared posts list rather than the adapter, then resets the adapter rows to a fresh
     * set of default items.
     */
    private void updateData() {
        if (KargomoApplication.posts.size() > 0) {
            emptyText.setVisibility(View.INVISIBLE);
            submitButtonContainer.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            submitButtonContainer.setVisibility(View.GONE);
        }
        adapter.setData(getDefaultItems());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Type 1 needs no further input, so a Post with fixed values (weight 0.5, width and length
     * 1.00, depth 0.1, quantity 1) is added here and the basket UI is shown. Any other type is
     * sent to the host, which opens its own steps.
     */
    @Override
    public void onAddClicked(int type) {
        if (type == 1) {
            Post post = new Post();
            post.setType(type);
            post.setWeight(0.5);
            post.setWidth(1.00);
            post.setLength(1.00);
            post.setDepth(0.1);
            post.setQuantity(1);
            adapter.addPost(post);
            submitButtonContainer.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            // no toast during the first-open walkthrough
            if (!tinyDB.getString("firstOpen").equals("yes")) {
                Toast.makeText(getContext(), R.string.added_to_basket, Toast.LENGTH_SHORT).show();
            }

            title.setText(R.string.post_type_title_selected);
        } else {
            if (mListener != null) {
                mListener.onPostTypeSelected(this, type);
            }
        }
    }

    /**
     * Both branches remove through the adapter and then decide the UI from adapter.getPostsSize().
     * Example: removing the only post gives size 0, so the submit bar is hidden, the empty text is
     * shown and the base title returns. With openDialog true, nothing is removed until the user
     * confirms.
     */
    @Override
    public void onRemove(final int position, boolean openDialog) {
        if (openDialog) {
            Utils.showDialog(getString(R.string.basket_delete_title), getString(R.string.basket_delete_message), (AppCompatActivity) getActivity(), new KargomoDialogFragment.KargomoDialogListener() {
                @Override
                public void onYes() {
                    adapter.removeItem(position);
                    if (adapter.getPostsSize() == 0) {
                        submitButtonContainer.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        title.setText(R.string.post_type_title);
                    } else {
                        title.setText(R.string.post_type_title_selected);
                    }
                }

                @Override
                public void onNo() {
                }
            });
        } else {
            adapter.removeItem(position);
            if (adapter.getPostsSize() == 0) {
                submitButtonContainer.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                title.setText(R.string.post_type_title);
            } else {
                title.setText(R.string.post_type_title_selected);
            }

        }

    }

    @OnClick(R.id.submitButton)
    public void onSubmit() {
        // Example: two quick taps call mListener.onSubmit once, because the second tap sees
        // submitting true until refresh() runs.
        if (mListener != null && !submitting) {
            submitting = true;
            mListener.onSubmit(this);
        }
    }

    /**
     * Must be implemented by the host activity (checked in onAttach); both calls pass this
     * fragment so the host can tell which step sent them.
     */
    public interface OnPostTypeListener {
        void onPostTypeSelected(Fragment fragment, int type);

        void onSubmit(Fragment fragment);
    }
}
