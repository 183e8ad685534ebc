/*
 * Lets the user choose pallet dimensions for wood or plastic. One wheel picks a width x height
 * pair from resource arrays, and the other picks a depth from 1 to 500 cm. onCreate builds the
 * label lists together with parallel lists of values in metres, and onCreateView gives the labels
 * to the pickers. The two material buttons switch state and swap the width list. Submit maps the
 * picker positions back to values and passes them, with state, to the host, which onAttach
 * requires to implement BoxDimensFragment.OnBoxDimensListener.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.asset.NunitoSemiBoldTypeFace;
import com.app.kargomo.custom.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PaletDimensFragment extends BaseFragment {


    /**
     * Set in onAttach and cleared in onDetach; submit does nothing while it is null.
     */
    private BoxDimensFragment.OnBoxDimensListener mListener;

    @BindView(R.id.widthPicker)
    public WheelPicker widthPicker;

    @BindView(R.id.depthPicker)
    public WheelPicker depthPicker;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.image)
    public ImageView image;


    /**
     * Wood labels; entry i matches widthValues and heightValues at index i, and pData matches the
     * two plastic value lists the same way.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<String> pData = new ArrayList<>();

    private List<Double> widthValues = new ArrayList<>();
    private List<Double> heightValues = new ArrayList<>();
    private List<Double> pWidthValues = new ArrayList<>();
    private List<Double> pHeightValues = new ArrayList<>();
    private ArrayList<Double> depthValues = new ArrayList<>();
    private ArrayList<String> depthData = new ArrayList<>();

    /**
     * 0 means wood and 1 means plastic; it chooses the value lists on submit and is passed on to
     * the listener.
     */
    private int state = 0;


    @BindView(R.id.woodButton)
    public TextView woodButton;

    @BindView(R.id.plasticButton)
    public TextView plasticButton;


    public static PaletDimensFragment newInstance() {
        PaletDimensFragment fragment = new PaletDimensFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String unit = getString(R.string.unit_cm);

        // Resources are read in onCreate, which runs after onAttach, so a context is available.
        int[] widths = getContext().getResources().getIntArray(R.array.wood_width);
        int[] heights = getContext().getResources().getIntArray(R.array.wood_height);

        int[] pWidths = getContext().getResources().getIntArray(R.array.plastic_width);
        int[] pHeights = getContext().getResources().getIntArray(R.array.plastic_height);

        // The loop runs over the widths, so the heights array needs at least as many entries. A
        // pair of 120 and 80 gives the values 1.2 and 0.8 and the label "120 x 80" followed by the
        // cm unit.
        for (int i = 0; i < widths.length; i++) {
            double width = ((double) widths[i]) / 100F;
            double height = ((double) heights[i]) / 100F;
            widthValues.add(width);
            heightValues.add(height);
            String label = widths[i] + " x " + heights[i] + unit;
            data.add(label);
        }

        for (int i = 0; i < pWidths.length; i++) {
            double width = ((double) pWidths[i]) / 100F;
            double height = ((double) pHeights[i]) / 100F;
            pWidthValues.add(width);
            pHeightValues.add(height);
            String label = pWidths[i] + " x " + pHeights[i] + unit;
            pData.add(label);
        }


        // Picker position p maps to (p + 1) cm and (p + 1) / 100 m, so position 0 is 1 cm and
        // position 499 is 500 cm.
        for (int i = 1; i < 501; i++) {
            String label = i + " " + unit;
            depthData.add(label);
            depthValues.add((double) i / 100f);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_palet_dimens, container, false);
        ButterKnife.bind(this, view);

        widthPicker.setData(data);
        widthPicker.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
        depthPicker.setData(depthData);
        depthPicker.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());

        title.setText(R.string.navlun_dimens_title);

        // Position 49 is the "50 cm" entry, a depth of 0.5.
        depthPicker.setSelectedItemPosition(49, false);

        image.setImageResource(R.drawable.palet_icon);

        return view;
    }

    @OnClick(R.id.headerBackButton)
    public void onBackClicked() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.woodButton)
    public void onWoodButtonClicked() {
        // Tapping the material that is already selected changes nothing.
        if (state != 0) {
            state = 0;
            image.setImageResource(R.drawable.palet_icon);
            woodButton.setTextColor(ContextCompat.getColor(getContext(), R.color.darkerBlue));
            woodButton.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
            woodButton.setBackgroundResource(R.drawable.selected_blue_bg);
            plasticButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            plasticButton.setTypeface(NunitoSemiBoldTypeFace.getInstance(getContext()).getTypeFace());
            plasticButton.setBackground(null);
            // The selection goes back to 0 before the list is swapped, so it never points past the
            // end of a shorter list.
            widthPicker.setSelectedItemPosition(0, false);
            widthPicker.setData(data);
            depthPicker.setData(depthData);
            // Depth also returns to its 50 cm default on each change of material.
            depthPicker.setSelectedItemPosition(49, false);

        }
    }

    @OnClick(R.id.plasticButton)
    public void onPlasticButtonClicked() {
        if (state != 1) {
            state = 1;
            image.setImageResource(R.drawable.palet_p_icon);

            plasticButton.setTextColor(ContextCompat.getColor(getContext(), R.color.darkerBlue));
            plasticButton.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
            plasticButton.setBackgroundResource(R.drawable.selected_blue_bg);
            woodButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            woodButton.setTypeface(NunitoSemiBoldTypeFace.getInstance(getContext()).getTypeFace());
            woodButton.setBackground(null);
            // Mirrors the wood branch, with the plastic labels put on the width wheel.
            widthPicker.setSelectedItemPosition(0, false);
            widthPicker.setData(pData);
            depthPicker.setData(depthData);
            depthPicker.setSelectedItemPosition(49, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BoxDimensFragment.OnBoxDimensListener) {
            mListener = (BoxDimensFragment.OnBoxDimensListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (mListener != null) {

            // A single width-wheel position indexes both width and height, because each label
            // stands for a pair taken from the list of the current material.
            double width = (state == 0) ? widthValues.get(widthPicker.getCurrentItemPosition()) : pWidthValues.get(widthPicker.getCurrentItemPosition());
            double height = (state == 0) ? heightValues.get(widthPicker.getCurrentItemPosition()) : pHeightValues.get(widthPicker.getCurrentItemPosition());
            double depth = depthValues.get(depthPicker.getCurrentItemPosition());

            // All three dimensions are in metres.
            mListener.onAddClicked(width, height, depth, state);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
