/*
 * Basket screen: lists the app-wide KargomoApplication.posts through a BasketAdapter, where the
 * user can change quantities, swipe rows away and submit. A quantity tap goes from the adapter to
 * this fragment and then to the host activity's OnBasketListener, which changes the shared list;
 * the fragment then refreshes the whole list and the empty-state views. A swipe deletion goes from
 * SwipeController straight to adapter.remove. The host activity must implement OnBasketListener or
 * onAttach throws.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.custom.fragment.BaseFragment;
import com.app.kargomo.custom.swipe.SwipeController;
import com.app.kargomo.custom.swipe.SwipeControllerActions;

public class BasketFragment extends BaseFragment implements BasketAdapter.BasketAdapterListener {
    @BindView(R.id.basketRecycler)
    public RecyclerView recyclerView;
    @BindView(R.id.emptyText)
    public View emptyText;
    @BindView(R.id.submitButtonContainer)
    public View submitButtonContainer;
    private BasketAdapter adapter;
    private OnBasketListener mListener;

    public static BasketFragment newInstance() {
        BasketFragment fragment = new BasketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basket, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the shared list itself, so edits made by the host or by remove are
        // exactly what the list shows.
        adapter = new BasketAdapter(getContext(), KargomoApplication.posts, this);
        // Picks the list or the empty message when the view is created; after that, removal and
        // decrease only switch to the empty state, and increase only switches back.
        if (KargomoApplication.posts.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            submitButtonContainer.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            submitButtonContainer.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
        // The right-hand swipe action deletes the row; when the last row goes, the empty text
        // appears and submit is hidden, while the RecyclerView itself stays visible.
        final SwipeController swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                adapter.remove(position);
                if (adapter.getItemCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    submitButtonContainer.setVisibility(View.GONE);
                }
            }
        }, getContext());
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(recyclerView);
        // Forwards each draw pass of the list to SwipeController.onDraw, so the controller paints
        // during the RecyclerView's own drawing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        return view;
    }

    @OnClick(R.id.headerBackButton)
    public void onBackClicked() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host context can be the listener; attaching to any other context fails at once
        // with a RuntimeException.
        if (context instanceof OnBasketListener) {
            mListener = (OnBasketListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a click that arrives afterwards is dropped by the null checks.
        mListener = null;
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (mListener != null)
            mListener.onSubmit(this);
    }

    @Override
    public void onIncrease(int position) {
        if (mListener != null) {
            mListener.onIncrease(position);
            // The host changed the list outside the adapter, so every row is rebound rather than
            // only the tapped one.
            adapter.notifyDataSetChanged();
            // After an increase at least one item exists, so the submit area is shown.
            emptyText.setVisibility(View.GONE);
            submitButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDecrease(int position) {
        if (mListener != null) {
            mListener.onDecrease(position);
            adapter.notifyDataSetChanged();
            // The count is read after the host's change, so a list the host has emptied switches
            // to the empty state.
            if (adapter.getItemCount() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                submitButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the hosting activity; the positions are indexes into
     * KargomoApplication.posts.
     */
    public interface OnBasketListener {
        void onSubmit(Fragment fragment);

        void onIncrease(int position);

        void onDecrease(int position);
    }
}
