/*
 * Offers a wheel picker filled from a string array resource and, on submit, hands the host a
 * Furniture built from the chosen name. The host activity must implement OnPredefinedListener,
 * which is checked in onAttach. Every field other than the name is the same for every choice: id
 * 1, a fixed description and 100.00 for weight and each size.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.custom.fragment.BaseFragment;
import com.app.kargomo.model.response.Furniture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PredefinedFragment extends BaseFragment {
    @BindView(R.id.picker)
    public WheelPicker picker;
    private List<String> data = new ArrayList<>();
    private OnPredefinedListener mListener;

    public PredefinedFragment() {
        // Required empty public constructor
    }

    public static PredefinedFragment newInstance() {
        PredefinedFragment fragment = new PredefinedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arrays.asList returns a fixed-size list backed by the resource array; it is only read
        // here. onCreate runs after onAttach, so getContext() has a value at this point.
        data = Arrays.asList(getContext().getResources().getStringArray(R.array.predefined_furniture));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_predefined, container, false);
        ButterKnife.bind(this, view);
        picker.setData(data);
        picker.setTypeface( NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());
        return view;
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (mListener != null) {
            // The picker position indexes straight into data, the same list passed to the picker
            // in onCreateView.
            String selectedData = data.get(picker.getCurrentItemPosition());
            Furniture furniture = new Furniture();
            // Only the name depends on the selection. Example: picking any entry still gives id 1,
            // weight 100.00 and width, length and depth 100.00.
            furniture.setId(1);
            furniture.setName(selectedData);
            furniture.setDesc("(500Lt+)");
            furniture.setWeight(100.00);
            furniture.setWidth(100.00);
            furniture.setLength(100.00);
            furniture.setDepth(100.00);
            mListener.onFurnitureSelected(furniture);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPredefinedListener) {
            mListener = (OnPredefinedListener) context;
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
    public void onBackClicked(){
        if(getActivity()!=null){
            getActivity().onBackPressed();
        }
    }

    public interface OnPredefinedListener {
        void onFurnitureSelected(Furniture furniture);
    }
}
