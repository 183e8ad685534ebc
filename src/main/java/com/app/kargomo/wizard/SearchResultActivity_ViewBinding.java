/*
 * Binds the views of SearchResultActivity's layout to the activity's fields and routes their
 * clicks to the activity's handler methods, then undoes all of it on request. The two-argument
 * constructor looks up every view by id under a root view and writes it into a field of the
 * target. For clickable views it also attaches a debouncing listener and keeps the view in a
 * private field of its own. unbind uses those kept views to remove the listeners and nulls every
 * field it set, so it must come after construction and may run only once.
 */
package com.app.kargomo.wizard;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;
import com.github.library.bubbleview.BubbleTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.alterac.blurkit.BlurLayout;

/**
 * Holds the bound activity plus one reference per clickable view, because the listeners set here
 * have to be removed again in unbind even for views the activity keeps no field for.
 */
public class SearchResultActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until the first unbind; unbind sets it to null and uses that as
    * its "already cleared" marker.
    */
   private SearchResultActivity target;

   /**
    * Each field below holds the same View object whose click listener was set in the constructor;
    * unbind calls setOnClickListener(null) on it and then nulls it.
    */
   private View viewPickupAddressButton;

   private View viewPickupBranchutton;

   private View viewDeliveryAddressButton;

   private View viewDeliveryBranchButton;

   private View viewDeliverySamedayButton;

   private View viewDeliveryExpressButton;

   private View viewDeliveryStandardButton;

   private View viewDeliveryNormalButton;

   private View viewDeliverySharedButton;

   private View viewBoxButton;

   private View viewEnvelopeButton;

   private View viewReturnButton;

   private View viewAirbagButton;

   private View viewSmsButton;

   private View viewSignButton;

   private View viewInsuranceButton;

   private View viewColdButton;

   private View viewLiquidButton;

   private View viewCountFab;

   private View viewSortButton;

   private View viewSelectedDate;

   /**
    * The header back button and info icon have no field in the activity, so this field and
    * viewInfoIcon are the only references kept for them.
    */
   private View viewHeaderBackButton;

   private View viewInfoIcon;

   /**
    * Uses the window's decor view as the search root, so the whole window hierarchy is searched;
    * the activity's content view must already be set, or the first required lookup fails.
    */
   public SearchResultActivity_ViewBinding(SearchResultActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   /**
    * Every lookup here is "required": a missing id, or a view of the wrong class, throws at once
    * with the quoted description (for example "field 'emptyView'") naming what could not be bound.
    * A throw part-way leaves the fields set so far assigned and no stored references for later
    * views, so unbind would then fail on a null stored view.
    */
   public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
      this.target = target;

      // Reused for each clickable view: it is looked up once, cast into the activity's field where
      // it has one, stored in this binding, and given its listener.
      View view;
      target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
      target.addressContainer = Utils.findRequiredView(source, R.id.addressContainer, "field 'addressContainer'");
      target.typeSharedContainer = Utils.findRequiredView(source, R.id.typeSharedContainer, "field 'typeSharedContainer'");
      target.typeContainer = Utils.findRequiredView(source, R.id.typeContainer, "field 'typeContainer'");
      target.optionsContainer = Utils.findRequiredView(source, R.id.optionsContainer, "field 'optionsContainer'");
      // The view with id optionsRecycler goes into the field named recycler; the id and field
      // names differ, and the lookup also checks the view is a RecyclerView.
      target.recycler = Utils.findRequiredViewAsType(source, R.id.optionsRecycler, "field 'recycler'", RecyclerView.class);
      target.postsRecycler = Utils.findRequiredViewAsType(source, R.id.postsRecycler, "field 'postsRecycler'", RecyclerView.class);
      target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
      // The description names both the field and the handler, since a single failed lookup stops
      // both from being bound.
      view = Utils.findRequiredView(source, R.id.pickupAddressButton, "field 'pickupAddressButton' and method 'onPickupAddress'");
      // castView checks the already-found view against TextView and reports a mismatch with the
      // field description instead of a bare ClassCastException.
      target.pickupAddressButton = Utils.castView(view, R.id.pickupAddressButton, "field 'pickupAddressButton'", TextView.class);
      viewPickupAddressButton = view;
      // DebouncingOnClickListener, as ButterKnife implements it, shares one enabled flag among all
      // its instances and re-enables it by posting to the main thread, so two clicks in the same
      // frame, even on different buttons here, run only the first handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            // The anonymous listener holds the final target parameter, which keeps the activity
            // reachable from the view until unbind removes the listener.
            target.onPickupAddress();
         }
      });
      // Clicks on pickupBranchutton call onPickupBranch. The name is used exactly as it
      // stands in the id, the field and the stored reference.
      view = Utils.findRequiredView(source, R.id.pickupBranchutton, "field 'pickupBranchutton' and method 'onPickupBranch'");
      target.pickupBranchutton = Utils.castView(view, R.id.pickupBranchutton, "field 'pickupBranchutton'", TextView.class);
      viewPickupBranchutton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onPickupBranch();
         }
      });
      view = Utils.findRequiredView(source, R.id.deliveryAddressButton, "field 'deliveryAddressButton' and method 'onDeliveryAddress'");
      target.deliveryAddressButton = Utils.castView(view, R.id.deliveryAddressButton, "field 'deliveryAddressButton'", TextView.class);
      viewDeliveryAddressButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onDeliveryAddress();
         }
      });
      view = Utils.findRequiredView(source, R.id.deliveryBranchButton, "field 'deliveryBranchButton' and method 'onDeliveryBranch'");
      target.deliveryBranchButton = Utils.castView(view, R.id.deliveryBranchButton, "field 'deliveryBranchButton'", TextView.class);
      viewDeliveryBranchButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onDeliveryBranch();
         }
      });
      view = Utils.findRequiredView(source, R.id.deliverySamedayButton, "field 'deliverySamedayButton' and method 'onDeliverySameday'");
      target.deliverySamedayButton = Utils.castView(view, R.id.deliverySamedayButton, "field 'deliverySamedayButton'", TextView.class);
      viewDeliverySamedayButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onDeliverySameday();
         }
      });
      view = Utils.findRequiredView(source, R.id.deliveryExpressButton, "field 'deliveryExpressButton' and method 'onDeliveryExpress'");
      target.deliveryExpressButton = Utils.castView(view, R.id.deliveryExpressButton, "field 'deliveryExpressButton'", TextView.class);
      viewDeliveryExpressButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onDeliveryExpress();
         }
      });
      view = Utils.findRequiredView(source, R.id.deliveryStandardButton, "field 'deliveryStandardButton' and method 'onDeliveryStandard'");
      target.deliveryStandardButton = Utils.castView(view, R.id.deliveryStandardButton, "field 'deliveryStandardButton'", TextView.class);
      viewDeliveryStandardButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onDeliveryStandard();
         }
      });
      view = Utils.findRequiredView(source, R.id.deliveryNormalButton, "field 'deliveryNormalButton' and method 'onDeliveryNormal'");
      target.deliveryNormalButton = Utils.castView(view, R.id.deliveryNormalButton, "field 'deliveryNormalButton'", TextView.class);
      viewDeliveryNormalButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onDeliveryNormal();
         }
      });
      view = Utils.findRequiredView(source, R.id.deliverySharedButton, "field 'deliverySharedButton' and method 'onDeliveryShared'");
      target.deliverySharedButton = Utils.castView(view, R.id.deliverySharedButton, "field 'deliverySharedButton'", TextView.class);
      viewDeliverySharedButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onDeliveryShared();
         }
      });
      // boxButton and the other option buttons down to liquidButton are stored as plain View, with
      // no cast, so their layout type can change without touching this binding; each one's icon
      // and text below are typed as ImageView and TextView.
      view = Utils.findRequiredView(source, R.id.boxButton, "field 'boxButton' and method 'onBoxButton'");
      target.boxButton = view;
      viewBoxButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onBoxButton();
         }
      });
      // The icon and text inside each option button are bound only as fields, with no listener, so
      // a click on them reaches a handler only if the enclosing button receives it.
      target.boxIcon = Utils.findRequiredViewAsType(source, R.id.boxIcon, "field 'boxIcon'", ImageView.class);
      target.boxText = Utils.findRequiredViewAsType(source, R.id.boxText, "field 'boxText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.envelopeButton, "field 'envelopeButton' and method 'onEnvelopeButton'");
      target.envelopeButton = view;
      viewEnvelopeButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onEnvelopeButton();
         }
      });
      target.envelopeIcon = Utils.findRequiredViewAsType(source, R.id.envelopeIcon, "field 'envelopeIcon'", ImageView.class);
      target.envelopeText = Utils.findRequiredViewAsType(source, R.id.envelopeText, "field 'envelopeText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.returnButton, "field 'returnButton' and method 'onReturnButton'");
      target.returnButton = view;
      viewReturnButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onReturnButton();
         }
      });
      target.returnIcon = Utils.findRequiredViewAsType(source, R.id.returnIcon, "field 'returnIcon'", ImageView.class);
      target.returnText = Utils.findRequiredViewAsType(source, R.id.returnText, "field 'returnText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.airbagButton, "field 'airbagButton' and method 'onAirbagButton'");
      target.airbagButton = view;
      viewAirbagButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onAirbagButton();
         }
      });
      target.airbagIcon = Utils.findRequiredViewAsType(source, R.id.airbagIcon, "field 'airbagIcon'", ImageView.class);
      target.airbagText = Utils.findRequiredViewAsType(source, R.id.airbagText, "field 'airbagText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.smsButton, "field 'smsButton' and method 'onSmsButton'");
      target.smsButton = view;
      viewSmsButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onSmsButton();
         }
      });
      target.smsIcon = Utils.findRequiredViewAsType(source, R.id.smsIcon, "field 'smsIcon'", ImageView.class);
      target.smsText = Utils.findRequiredViewAsType(source, R.id.smsText, "field 'smsText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.signButton, "field 'signButton' and method 'onSignButton'");
      target.signButton = view;
      viewSignButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onSignButton();
         }
      });
      target.signIcon = Utils.findRequiredViewAsType(source, R.id.signIcon, "field 'signIcon'", ImageView.class);
      target.signText = Utils.findRequiredViewAsType(source, R.id.signText, "field 'signText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.insuranceButton, "field 'insuranceButton' and method 'onInsuranceButton'");
      target.insuranceButton = view;
      viewInsuranceButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onInsuranceButton();
         }
      });
      target.insuranceIcon = Utils.findRequiredViewAsType(source, R.id.insuranceIcon, "field 'insuranceIcon'", ImageView.class);
      target.insuranceText = Utils.findRequiredViewAsType(source, R.id.insuranceText, "field 'insuranceText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.coldButton, "field 'coldButton' and method 'onColdButton'");
      target.coldButton = view;
      viewColdButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onColdButton();
         }
      });
      target.coldIcon = Utils.findRequiredViewAsType(source, R.id.coldIcon, "field 'coldIcon'", ImageView.class);
      target.coldText = Utils.findRequiredViewAsType(source, R.id.coldText, "field 'coldText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.liquidButton, "field 'liquidButton' and method 'onLiquidButton'");
      target.liquidButton = view;
      viewLiquidButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onLiquidButton();
         }
      });
      target.liquidIcon = Utils.findRequiredViewAsType(source, R.id.liquidIcon, "field 'liquidIcon'", ImageView.class);
      target.liquidText = Utils.findRequiredViewAsType(source, R.id.liquidText, "field 'liquidText'", TextView.class);
      // countFab is cast to FloatingActionButton; the activity's field must be that type or a
      // supertype for the assignment to compile.
      view = Utils.findRequiredView(source, R.id.countFab, "field 'countFab' and method 'onCountFab'");
      target.countFab = Utils.castView(view, R.id.countFab, "field 'countFab'", FloatingActionButton.class);
      viewCountFab = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onCountFab();
         }
      });
      // bottomView and countText are field-only bindings with no click handler.
      target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
      target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.sortButton, "field 'sortButton' and method 'onSortButton'");
      target.sortButton = view;
      viewSortButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onSortButton();
         }
      });
      target.sortText = Utils.findRequiredViewAsType(source, R.id.sortText, "field 'sortText'", TextView.class);
      // blurLayout must be the BlurLayout class from the blurkit library; a plain layout under
      // this id fails the typed lookup.
      target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", BlurLayout.class);
      target.blurContainer = Utils.findRequiredView(source, R.id.blurContainer, "field 'blurContainer'");
      // The id is selectedDate but the field is selectedDateText; the description uses the field
      // name, so an error message names the field and not the id.
      view = Utils.findRequiredView(source, R.id.selectedDate, "field 'selectedDateText' and method 'onSelectedDateClicked'");
      target.selectedDateText = Utils.castView(view, R.id.selectedDate, "field 'selectedDateText'", TextView.class);
      viewSelectedDate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onSelectedDateClicked();
         }
      });
      // optionsScrollView must be a HorizontalScrollView; the two gradient views next to it are
      // bound as plain View fields with no listener.
      target.optionsScrollView = Utils.findRequiredViewAsType(source, R.id.optionsScrollView, "field 'optionsScrollView'", HorizontalScrollView.class);
      target.optLeftGradient = Utils.findRequiredView(source, R.id.optLeftGradient, "field 'optLeftGradient'");
      target.optRightGradient = Utils.findRequiredView(source, R.id.optRightGradient, "field 'optRightGradient'");
      // selectCargoFirm must be a BubbleTextView from the bubbleview library and has no click
      // handler bound here.
      target.selectCargoFirm = Utils.findRequiredViewAsType(source, R.id.selectCargoFirm, "field 'selectCargoFirm'", BubbleTextView.class);
      // Only a handler is bound for this id, so the description names just the method; the view is
      // required to exist even though the activity stores no reference to it.
      view = Utils.findRequiredView(source, R.id.headerBackButton, "method 'onBackButton'");
      viewHeaderBackButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onBackButton();
         }
      });
      view = Utils.findRequiredView(source, R.id.infoIcon, "method 'onInfoIcon'");
      viewInfoIcon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onInfoIcon();
         }
      });
   }

   /**
    * Tears down in two passes: first every activity field set by the constructor is nulled, then
    * each stored clickable view loses its listener and its reference here.
    */
   @Override
   public void unbind() {
      SearchResultActivity target = this.target;
      // A second call finds target already null and throws, so callers must call unbind once per
      // binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleared before the field resets, so even if a later step throws, the binding already
      // counts as cleared and a retry throws instead of running again.
      this.target = null;

      // Nulls exactly the activity fields the constructor assigned; the header back button and
      // info icon have no activity field and so appear only in the listener pass below.
      target.emptyView = null;
      target.addressContainer = null;
      target.typeSharedContainer = null;
      target.typeContainer = null;
      target.optionsContainer = null;
      target.recycler = null;
      target.postsRecycler = null;
      target.loadingContainer = null;
      target.pickupAddressButton = null;
      target.pickupBranchutton = null;
      target.deliveryAddressButton = null;
      target.deliveryBranchButton = null;
      target.deliverySamedayButton = null;
      target.deliveryExpressButton = null;
      target.deliveryStandardButton = null;
      target.deliveryNormalButton = null;
      target.deliverySharedButton = null;
      target.boxButton = null;
      target.boxIcon = null;
      target.boxText = null;
      target.envelopeButton = null;
      target.envelopeIcon = null;
      target.envelopeText = null;
      target.returnButton = null;
      target.returnIcon = null;
      target.returnText = null;
      target.airbagButton = null;
      target.airbagIcon = null;
      target.airbagText = null;
      target.smsButton = null;
      target.smsIcon = null;
      target.smsText = null;
      target.signButton = null;
      target.signIcon = null;
      target.signText = null;
      target.insuranceButton = null;
      target.insuranceIcon = null;
      target.insuranceText = null;
      target.coldButton = null;
      target.coldIcon = null;
      target.coldText = null;
      target.liquidButton = null;
      target.liquidIcon = null;
      target.liquidText = null;
      target.countFab = null;
      target.bottomView = null;
      target.countText = null;
      target.sortButton = null;
      target.sortText = null;
      target.blurLayout = null;
      target.blurContainer = null;
      target.selectedDateText = null;
      target.optionsScrollView = null;
      target.optLeftGradient = null;
      target.optRightGradient = null;
      target.selectCargoFirm = null;

      // Removing each listener drops the view's hold on the captured activity; without it a view
      // that outlives the activity would keep the activity in memory.
      viewPickupAddressButton.setOnClickListener(null);
      viewPickupAddressButton = null;
      viewPickupBranchutton.setOnClickListener(null);
      viewPickupBranchutton = null;
      viewDeliveryAddressButton.setOnClickListener(null);
      viewDeliveryAddressButton = null;
      viewDeliveryBranchButton.setOnClickListener(null);
      viewDeliveryBranchButton = null;
      viewDeliverySamedayButton.setOnClickListener(null);
      viewDeliverySamedayButton = null;
      viewDeliveryExpressButton.setOnClickListener(null);
      viewDeliveryExpressButton = null;
      viewDeliveryStandardButton.setOnClickListener(null);
      viewDeliveryStandardButton = null;
      viewDeliveryNormalButton.setOnClickListener(null);
      viewDeliveryNormalButton = null;
      viewDeliverySharedButton.setOnClickListener(null);
      viewDeliverySharedButton = null;
      viewBoxButton.setOnClickListener(null);
      viewBoxButton = null;
      viewEnvelopeButton.setOnClickListener(null);
      viewEnvelopeButton = null;
      viewReturnButton.setOnClickListener(null);
      viewReturnButton = null;
      viewAirbagButton.setOnClickListener(null);
      viewAirbagButton = null;
      viewSmsButton.setOnClickListener(null);
      viewSmsButton = null;
      viewSignButton.setOnClickListener(null);
      viewSignButton = null;
      viewInsuranceButton.setOnClickListener(null);
      viewInsuranceButton = null;
      viewColdButton.setOnClickListener(null);
      viewColdButton = null;
      viewLiquidButton.setOnClickListener(null);
      viewLiquidButton = null;
      viewCountFab.setOnClickListener(null);
      viewCountFab = null;
      viewSortButton.setOnClickListener(null);
      viewSortButton = null;
      // The stored reference is named after the id, selectedDate, while the activity field nulled
      // above is selectedDateText; both refer to the same view.
      viewSelectedDate.setOnClickListener(null);
      viewSelectedDate = null;
      // The header back button is reached only through this stored reference, so this is the only
      // place its listener is cleared.
      viewHeaderBackButton.setOnClickListener(null);
      viewHeaderBackButton = null;
      // The last stored view; after this line the binding keeps no reference to the activity or
      // any of its views.
      viewInfoIcon.setOnClickListener(null);
      viewInfoIcon = null;
   }
}
