/*
 * Connects the views of the weight screen layout to BoxWeightFragment's fields and routes their
 * clicks to its handlers. The constructor looks up each id in the inflated view, failing if a
 * required view is missing or has the wrong type, and installs ButterKnife's debouncing click
 * listeners; unbind reverses this. The local copies of the clickable views let unbind remove
 * listeners even from views that have no field on the fragment, such as the submit and back
 * buttons.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;

public class BoxWeightFragment_ViewBinding implements Unbinder {
    private BoxWeightFragment target;

    private View predefinedButtonView;

    private View submitButtonView;

    private View headerBackButtonView;

    private View infoIconView;

    public BoxWeightFragment_ViewBinding(final BoxWeightFragment target, View source) {
        this.target = target;

        View view;
        // Plain fields need only a typed lookup; the description string is used in the error
        // message when the id is absent.
        target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", WheelPicker.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.buttonText = Utils.findRequiredViewAsType(source, R.id.buttonText, "field 'buttonText'", TextView.class);
        target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.predefinedButton, "field 'predefinedButton' and method 'onPredefined'");
        target.predefinedButton = view;
        predefinedButtonView = view;
        // Each listener calls the final target captured in this constructor, so clicks reach the
        // fragment instance that was bound.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPredefined();
            }
        });
        view = Utils.findRequiredView(source, R.id.infoIcon, "field 'infoIcon' and method 'onInfoIcon'");
        target.infoIcon = view;
        infoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoIcon();
            }
        });
        // The submit and back buttons are looked up only to attach listeners; the fragment keeps
        // no field for them.
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackClicked'");
        headerBackButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BoxWeightFragment target = this.target;
        // A second call to unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so the fragment must not use them until
        // it is bound again.
        target.picker = null;
        target.title = null;
        target.buttonText = null;
        target.nextIcon = null;
        target.predefinedButton = null;
        target.infoIcon = null;

        // Removing the listeners stops the views from holding callbacks into the fragment.
        predefinedButtonView.setOnClickListener(null);
        predefinedButtonView = null;
        infoIconView.setOnClickListener(null);
        infoIconView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        headerBackButtonView.setOnClickListener(null);
        headerBackButtonView = null;
    }
}
