/*
 * Shows a horizontal, snapping strip of 21 days starting two days before today, lets the user
 * settle on one, and hands the chosen date to the host activity. onCreateView binds the views and
 * builds the day list. Building the list also selects today through onItemClicked, which fills the
 * month labels and currentItem. onCreateView then attaches the snap helper and scroll listener and
 * scrolls today into view. When scrolling stops, the snapped position is moved off any day the
 * adapter reports as disabled and is marked selected, and the submit click sends currentItem's
 * date to the OnPostDateListener that onAttach requires the host to implement.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.custom.fragment.BaseFragment;
import com.app.kargomo.model.response.DateItem;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.library.bubbleview.BubbleTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PostDateFragment extends BaseFragment implements DatePickerAdapter.DatePickerListener {
    /**
     * Creates the fragment with an empty arguments bundle; no state is passed in.
     */
    public static PostDateFragment newInstance() {
        PostDateFragment fragment = new PostDateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.pickerRecycler)
    public RecyclerView pickerRecycler;

    @BindView(R.id.indicator)
    public View indicator;

    @BindView(R.id.nextMonthText)
    public TextView nextMonthText;

    @BindView(R.id.thisMonthText)
    public TextView thisMonthText;

    @BindView(R.id.selectDate)
    public BubbleTextView selectDate;

    @BindView(R.id.headerBackButton)
    public ImageView headerBackButton;

    @BindView(R.id.submitButton)
    public RelativeLayout submitButton;

    TinyDB tinyDB;

    private OnPostDateListener mListener;

    /**
     * Day whose date the submit click sends; set in onItemClicked, first for today while the list
     * is built in onCreateView.
     */
    private DateItem currentItem;

    /**
     * Implemented by the host activity; onAttach rejects any other host.
     */
    public interface OnPostDateListener {
        void onDateSelected(Date date, Fragment caller);
    }

    /**
     * Full month name in the device locale, used for both month labels.
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
    private DatePickerAdapter adapter;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_date, container, false);
        // Binding has to come before anything below touches the bound views, including
        // onItemClicked, which getDateItems reaches; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        tinyDB = new TinyDB(getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        pickerRecycler.setLayoutManager(layoutManager);

        ArrayList<DateItem> dateItems = getDateItems();

        this.adapter = new DatePickerAdapter(getContext(), dateItems, this);

        // The snap helper both centres a day after a fling and is asked, once scrolling stops,
        // which day it snapped to.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(pickerRecycler);
        pickerRecycler.setOnFlingListener(snapHelper);

        pickerRecycler.setAdapter(this.adapter);
        adapter.notifyDataSetChanged();

        pickerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The indicator is shown only while the strip moves; once idle, the snapped day
                // becomes the selection.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    indicator.setVisibility(View.GONE);
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int pos = layoutManager.getPosition(snapView);

                    // Skip past disabled dates to the nearest selectable one
                    if(adapter.isDisabled(pos)) {
                        pos = adapter.getFirstAvailable(pos);
                        // The selection set below uses the replacement position even while the
                        // strip is still scrolling toward it.
                        recyclerView.smoothScrollToPosition(pos);
                    }

                    adapter.setSelectedPos(pos);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        });

        // Position 2 is today in the list from getDateItems, so the strip opens on the preselected
        // day.
        pickerRecycler.scrollToPosition(2);

        // When the stored firstOpen flag is "yes", the hint bubble appears with a single
        // one-second fade-in; any other value hides it.
        if (tinyDB.getString("firstOpen").equals("yes")) {
            selectDate.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.FadeIn)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(1000)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .repeat(0)
                    .playOn(selectDate);
        } else {
            selectDate.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Builds 21 consecutive days at midnight, starting two days before today. On the 10th, for
     * example, the list runs from the 8th to the 28th. Index 2 (the 10th) is created selected and
     * passed to onItemClicked, and the 8th, 9th and 26th to 28th get type 2.
     */
    private ArrayList<DateItem> getDateItems() {
        ArrayList<DateItem> items = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, -2);

        for(int i = 0; i < 21; i++) {
            DateItem item = new DateItem(cal.getTime(), i==2);
            if(i == 2) {
                item.setSelected(true);
                onItemClicked(item);
            }

            if(i<2 || i>17)
                item.setType(2);

            items.add(item);
            // Advancing the calendar after adding is fine because getTime returns a new Date on
            // each call, so earlier items keep their own day.
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        return items;
    }

    /**
     * The date step is removed, not only hidden, when a date is chosen, so its views and click
     * handlers are released here and bound again when the step comes back.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.headerBackButton)
    public void onBackClicked() {
        // The activity is null once the fragment is detached, so a late click does nothing.
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here means mListener is set for the whole attached lifetime; onDetach
        // clears it.
        if (context instanceof OnPostDateListener) {
            mListener = (OnPostDateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Called by the adapter when a day is tapped and once from getDateItems for today. Adding one
     * month to the item's date gives the second label. Calendar clamps the day, so January 31
     * becomes February 28 or 29 and the label still reads February.
     */
    @Override
    public void onItemClicked(DateItem item) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(item.getDate());
        thisMonthText.setText(monthFormat.format(item.getDate()));
        cal.add(Calendar.MONTH, 1);
        nextMonthText.setText(monthFormat.format(cal.getTime()));

        currentItem = item;
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        // currentItem is non-null here because building the list in onCreateView already selected
        // today.
        Date selectedDate = currentItem.getDate();

        // After onDetach the listener is null and the click is dropped.
        if (mListener != null) {
            mListener.onDateSelected(selectedDate, this);
        }
    }
}
