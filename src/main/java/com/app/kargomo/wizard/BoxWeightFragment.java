/*
 * Shows a wheel of whole-number weights for the wizard's current post and reports the chosen
 * weight to the host. onCreate builds two parallel lists from the post type of the hosting
 * WizardActivity: labels for the wheel and numeric values with the same numbers. onCreateView
 * gives the labels to the picker, preselects an entry and sets the texts for that type. Submitting
 * reads the value at the wheel's position and passes it to the host through OnBoxWeightListener,
 * which onAttach requires and onDetach drops. For type 2 posts a warning dialog is shown once,
 * tracked by a flag in Hawk storage, and the info icon can show it again.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.custom.fragment.BaseFragment;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class BoxWeightFragment extends BaseFragment {

    @BindView(R.id.picker)
    public WheelPicker picker;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.buttonText)
    public TextView buttonText;

    @BindView(R.id.nextIcon)
    public ImageView nextIcon;

    @BindView(R.id.predefinedButton)
    public View predefinedButton;

    @BindView(R.id.infoIcon)
    public View infoIcon;


    /**
     * Host activity, set in onAttach and cleared in onDetach; the submit and predefined handlers
     * do nothing while it is null.
     */
    private OnBoxWeightListener mListener;

    /**
     * Labels and their weights are filled together in one loop in onCreate, so index i of one
     * matches index i of the other.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<Double> values = new ArrayList<>();

    private double lastPosition = 0;
    private double currentOffset = 0;
    private double itemSpace = 0.0;

    private Vibrator myVib;

    public BoxWeightFragment() {
        // Required empty public constructor
    }

    public static BoxWeightFragment newInstance() {
        BoxWeightFragment fragment = new BoxWeightFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String unit = getString(R.string.unit_kg);
        getString(R.string.unit_g);

        myVib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // The post type picks the range from start up to but not including limit: type 2 gives 1
        // to 10, type 3 gives 1 to 30, type 4 gives 30 to 100 and type 5 gives 100 to 999. Any
        // other type, or a host that is not a WizardActivity, leaves both at 0 and the lists
        // empty.
        int start = 0, limit = 0;
        if (getActivity() instanceof WizardActivity) {
            if (((WizardActivity) getActivity()).currentPost.getType() == 2) {
                start = 1;
                limit = 11;
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 3) {
                start = 1;
                limit = 31;
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 4) {
                start = 30;
                limit = 101;
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 5) {
                start = 100;
                limit = 1000;
            }
        }

        // Example: for type 4 the first entry is the label 30 followed by the unit_kg text, with
        // the value 30.0.
        for (int i = start; i < limit; i++) {
            data.add(i + " " + unit);
            values.add((double) i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_box_weight, container, false);
        ButterKnife.bind(this, view);
        // The labels are already filled here because onCreate runs before onCreateView.
        picker.setData(data);
        picker.setTypeface(NunitoBoldTypeFace.getInstance(getContext()).getTypeFace());

        // Preselects the third entry for type 2 and the fourth otherwise, which is 3 for type 2, 4
        // for type 3, 33 for type 4 and 103 for type 5.
        if (((WizardActivity) getActivity()).currentPost.getType() == 2) {
            picker.setSelectedItemPosition(2, false);
        } else {
            picker.setSelectedItemPosition(3, false);
        }

        if (getActivity() instanceof WizardActivity) {
            if (((WizardActivity) getActivity()).currentPost.getType() == 2) {
                title.setText(R.string.bag_weight_title);
                buttonText.setText(R.string.box_weight_add);
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 3) {
                title.setText(R.string.box_weight_title);
                buttonText.setText(R.string.box_weight_next);
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 4) {
                // Only type 4 shows the predefined button, whose click goes to the host's
                // onPredefined.
                predefinedButton.setVisibility(View.VISIBLE);
                title.setText(R.string.furniture_weight_title);
                buttonText.setText(R.string.box_weight_next);
            } else if (((WizardActivity) getActivity()).currentPost.getType() == 5) {
                title.setText(R.string.navlun_weight_title);
                buttonText.setText(R.string.box_weight_next);
            }
        }

        if (((WizardActivity) getActivity()).currentPost.getType() == 2) {
            // The Hawk flag is written right after the dialog is shown, so the warning opens by
            // itself only on the first type 2 weight screen; after that only the info icon shows
            // it.
            if (!Hawk.get("BAG_WEIGHT_WARNING_SHOWN", false)) {
                NoteDialogFragment dialogFragment = new NoteDialogFragment();
                dialogFragment.show(null, getString(R.string.bag_warning), getString(R.string.box_warning_button), getChildFragmentManager(), dialogFragment.getTag());

                Hawk.put("BAG_WEIGHT_WARNING_SHOWN", true);
            }
        }

        if (((WizardActivity) getActivity()).currentPost.getType() == 2) {
            infoIcon.setVisibility(View.VISIBLE);
        } else {
            infoIcon.setVisibility(View.GONE);
        }

        itemSpace = picker.getItemSpace();

        return view;
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (mListener != null) {
            // The wheel position indexes values directly, so type 3 at position 3 submits 4.0.
            double weight = values.get(picker.getCurrentItemPosition());
            mListener.onBoxWeightSelected(this, weight);
        }
    }

    @OnClick(R.id.predefinedButton)
    public void onPredefined() {
        if (mListener != null) {
            mListener.onPredefined(this);
        }
    }

    @OnClick(R.id.headerBackButton)
    public void onBackClicked() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @OnClick(R.id.infoIcon)
    public void onInfoIcon() {
        if (((WizardActivity) getActivity()).currentPost.getType() == 2) {
            NoteDialogFragment dialogFragment = new NoteDialogFragment();
            dialogFragment.show(null, getString(R.string.bag_warning), getString(R.string.box_warning_button), getChildFragmentManager(), dialogFragment.getTag());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails with a RuntimeException
        // during attach.
        if (context instanceof OnBoxWeightListener) {
            mListener = (OnBoxWeightListener) context;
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

    /**
     * Implemented by the hosting activity: onBoxWeightSelected receives the value taken from the
     * values list, while onPredefined passes only the fragment.
     */
    public interface OnBoxWeightListener {

        void onBoxWeightSelected(Fragment fragment, double weight);

        void onPredefined(Fragment fragment);

    }


}
