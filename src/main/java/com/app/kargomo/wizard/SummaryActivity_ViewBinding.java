/*
 * Connects SummaryActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * activity. It also attaches click listeners that forward to onAgreement, onSubmit, onBilling and
 * onBackButton. The four clicked views are kept here so that unbind can detach their listeners,
 * and unbind clears every field and listener and may run only once.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.app.kargomo.custom.edittext.NunitoRegularEditText;

public class SummaryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value marks the bindings as released.
     */
    private SummaryActivity target;

    private View agreementCheckView;
    private View submitButtonView;
    private View billingContainerView;
    private View headerBackButtonView;

    public SummaryActivity_ViewBinding(SummaryActivity target) {
        // The one-argument form searches the activity window's decor view, so ids anywhere in the
        // window's content are found.
        this(target, target.getWindow().getDecorView());
    }

    public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field when the id is missing or
        // the view has a different type, so the layout and the field types must stay in step.
        target.depart = Utils.findRequiredViewAsType(source, R.id.depart, "field 'depart'", TextView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
        target.arrive = Utils.findRequiredViewAsType(source, R.id.arrive, "field 'arrive'", TextView.class);
        target.departTitle = Utils.findRequiredViewAsType(source, R.id.departTitle, "field 'departTitle'", TextView.class);
        target.departAddress = Utils.findRequiredViewAsType(source, R.id.departAddress, "field 'departAddress'", TextView.class);
        target.arriveTitle = Utils.findRequiredViewAsType(source, R.id.arriveTitle, "field 'arriveTitle'", TextView.class);
        target.arriveAddress = Utils.findRequiredViewAsType(source, R.id.arriveAddress, "field 'arriveAddress'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
        target.priceCurrency = Utils.findRequiredViewAsType(source, R.id.priceCurrency, "field 'priceCurrency'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.agreementText = Utils.findRequiredViewAsType(source, R.id.agreementText, "field 'agreementText'", TextView.class);
        target.noteText = Utils.findRequiredViewAsType(source, R.id.noteText, "field 'noteText'", TextView.class);
        target.companyLogo = Utils.findRequiredViewAsType(source, R.id.companyLogo, "field 'companyLogo'", ImageView.class);
        target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.optionsContainer, "field 'optionsContainer'", LinearLayout.class);
        // Bound as a plain View, so any view type in the layout is accepted for this id.
        target.optionsSeperator = Utils.findRequiredView(source, R.id.optionsSeperator, "field 'optionsSeperator'");
        target.postsContainer = Utils.findRequiredViewAsType(source, R.id.postsContainer, "field 'postsContainer'", LinearLayout.class);
        target.billingCheckbox = Utils.findRequiredViewAsType(source, R.id.billingCheckbox, "field 'billingCheckbox'", ImageView.class);

        // The description names both the field and the handler, so a lookup failure points at both
        // uses of this id.
        View agreementCheckV = Utils.findRequiredView(source, R.id.agreementCheck, "field 'agreementCheck' and method 'onAgreement'");
        target.agreementCheck = Utils.castView(agreementCheckV, R.id.agreementCheck, "field 'agreementCheck'", ImageView.class);
        agreementCheckView = agreementCheckV;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap runs the handler once.
        agreementCheckV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreement();
            }
        });

        // No cast is needed because the submitButton field is a plain View.
        View submitButtonV = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmit'");
        target.submitButton = submitButtonV;
        submitButtonView = submitButtonV;
        submitButtonV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });

        target.submitButtonContainer = Utils.findRequiredViewAsType(source, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
        target.addressesRecycler = Utils.findRequiredViewAsType(source, R.id.addressesRecycler, "field 'addressesRecycler'", RecyclerView.class);
        target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
        target.deliveryNote = Utils.findRequiredViewAsType(source, R.id.deliveryNote, "field 'deliveryNote'", NunitoRegularEditText.class);

        // billingContainer and headerBackButton have no field on the activity; only their
        // listeners are bound, and the views are kept here for unbind.
        billingContainerView = Utils.findRequiredView(source, R.id.billingContainer, "method 'onBilling'");
        billingContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBilling();
            }
        });

        headerBackButtonView = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
        headerBackButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        SummaryActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above fail on any later call.
        this.target = null;

        target.depart = null;
        target.speed = null;
        target.arrive = null;
        target.departTitle = null;
        target.departAddress = null;
        target.arriveTitle = null;
        target.arriveAddress = null;
        target.priceText = null;
        target.priceCurrency = null;
        target.duration = null;
        target.agreementText = null;
        target.noteText = null;
        target.companyLogo = null;
        target.optionsContainer = null;
        target.optionsSeperator = null;
        target.postsContainer = null;
        target.billingCheckbox = null;
        target.agreementCheck = null;
        target.submitButton = null;
        target.submitButtonContainer = null;
        target.addressesRecycler = null;
        target.loadingContainer = null;
        target.deliveryNote = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous listener objects.
        agreementCheckView.setOnClickListener(null);
        agreementCheckView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        billingContainerView.setOnClickListener(null);
        billingContainerView = null;
        headerBackButtonView.setOnClickListener(null);
        headerBackButtonView = null;
    }
}
