/*
 * Lets the user pick a count and a weight on two wheel pickers and reports both to the host
 * activity, which must implement OnPotCountListener. The option lists are built in onCreate,
 * before onCreateView hands them to the pickers. On submit, each picker's position indexes back
 * into those lists. Example: positions 0 and 0 report a count of 1 and a weight of 100.0.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.custom.fragment.BaseFragment;

import java.util.ArrayList;

public class PotCountFragment extends BaseFragment {
    @BindView(R.id.weightPicker)
    public WheelPicker weightPicker;
    @BindView(R.id.potPicker)
    public WheelPicker potPicker;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Display strings for the count picker, "1" to "100".
     */
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Labels for the weight picker; each index lines up with the same index in values.
     */
    private ArrayList<String> weightData = new ArrayList<>();
    /**
     * Numeric weights parallel to weightData, so a picker position maps to a number without
     * parsing the label.
     */
    private ArrayList<Double> values = new ArrayList<>();
    private OnPotCountListener mListener;

    public PotCountFragment() {
        // Required empty public constructor
    }

    public static PotCountFragment newInstance() {
        PotCountFragment fragment = new PotCountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds 100 entries, counts 1 through 100, so position p stands for count p + 1.
        for (int i = 1; i < 101; i++) {
            data.add(Integer.toString(i));
        }

        String unit = getString(R.string.unit_kg);
        // Adds 900 entries for 100 to 999 kg; weightData and values grow together and must stay
        // the same length.
        for (int i = 100; i < 1000; i++) {
            weightData.add(i + " " + unit);
            values.add((double) i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pot_count, container, false);
        ButterKnife.bind(this, view);
        potPicker.setData(data);
        potPicker.setTypeface( NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
        weightPicker.setData(weightData);
        weightPicker.setTypeface( NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
        return view;
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (mListener != null) {
            // The count comes back from its label string through Integer.valueOf, which works
            // because every label in data is a plain integer.
            String selectedData = data.get(potPicker.getCurrentItemPosition());
            double weight = values.get(weightPicker.getCurrentItemPosition());
            mListener.onPotCountSelected(this, Integer.valueOf(selectedData), weight);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks OnPotCountListener throws at once.
        if (context instanceof OnPotCountListener) {
            mListener = (OnPotCountListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.headerBackButton)
    public void onBackClicked() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public interface OnPotCountListener {
        void onPotCountSelected(Fragment fragment, int count, double weight);
    }
}
