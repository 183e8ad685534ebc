/*
 * Connects a CargoDetailSheet to the views of its layout and wires three click handlers, then
 * undoes both on unbind. The constructor looks up every view by id inside the given source view
 * and writes it into a field of the sheet, casting it where the field has a narrower type. The
 * additional-agreement holder, the submit button and the cancel button also get debounced click
 * listeners that call the matching handler on the sheet. Those three views are also kept in
 * private fields so unbind can detach their listeners after the sheet's fields are nulled. unbind
 * may run only once; a second call throws.
 */
package com.app.kargomo.posts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.kargomo.R;

public class CargoDetailSheet_ViewBinding implements Unbinder {
  /**
   * Sheet being bound; set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private CargoDetailSheet target;

  /**
   * The clickable views are held here as well as on the sheet, because unbind nulls the sheet's
   * fields before it removes the listeners.
   */
  private View additionalAgreementHolderRef;
  private View submitButtonRef;
  private View cancelButtonRef;

  /**
   * Every id looked up here must exist under source; a missing id makes the ButterKnife lookup
   * throw an exception whose message includes the quoted description, so the first absent view
   * stops the whole binding.
   */
  public CargoDetailSheet_ViewBinding(final CargoDetailSheet target, View source) {
    this.target = target;

    // The typed lookup also casts the found view, so a view of another class under this id fails
    // here rather than later in the sheet.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.additionalPaymentContainer = Utils.findRequiredView(source, R.id.additionalPaymentContainer, "field 'additionalPaymentContainer'");
    target.additionalAmount = Utils.findRequiredViewAsType(source, R.id.additionalAmount, "field 'additionalAmount'", TextView.class);
    target.additionalTotal = Utils.findRequiredViewAsType(source, R.id.additionalTotal, "field 'additionalTotal'", TextView.class);
    target.reasonText = Utils.findRequiredViewAsType(source, R.id.reasonText, "field 'reasonText'", TextView.class);
    View additionalAgreementView;
    // The description names both the field and the handler, so a lookup failure points at both.
    target.additionalAgreementHolder = Utils.findRequiredView(source, R.id.additionalAgreementHolder, "field 'additionalAgreementHolder' and method 'onAggreement'");
    additionalAgreementView = target.additionalAgreementHolder;
    additionalAgreementHolderRef = additionalAgreementView;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current one
    // has been handled, so a quick double tap gives a single onAggreement call.
    additionalAgreementView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the sheet through the captured constructor parameter, not this.target, so the
        // listener would still reach the sheet after unbind if it were left attached.
        target.onAggreement();
      }
    });
    target.additionalAgreementCheck = Utils.findRequiredViewAsType(source, R.id.additionalAgreementCheck, "field 'additionalAgreementCheck'", ImageView.class);
    // Declared as CardView here, unlike the submit button inside it, which is bound as a plain
    // View.
    target.submitButtonContainer = Utils.findRequiredViewAsType(source, R.id.submitButtonContainer, "field 'submitButtonContainer'", CardView.class);
    View submitView;
    // Same pattern as the agreement holder: find the view, keep it for unbind, then attach a
    // debounced listener.
    target.submitButton = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    submitView = target.submitButton;
    submitButtonRef = submitView;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs the sheet's submit handler on a debounced click.
        target.onSubmitClicked();
      }
    });
    target.depart = Utils.findRequiredViewAsType(source, R.id.depart, "field 'depart'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.arrive = Utils.findRequiredViewAsType(source, R.id.arrive, "field 'arrive'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.priceCurrency = Utils.findRequiredViewAsType(source, R.id.priceCurrency, "field 'priceCurrency'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.sourceName = Utils.findRequiredViewAsType(source, R.id.sourceName, "field 'sourceName'", TextView.class);
    target.destName = Utils.findRequiredViewAsType(source, R.id.destName, "field 'destName'", TextView.class);
    target.trackCode = Utils.findRequiredViewAsType(source, R.id.trackCode, "field 'trackCode'", TextView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.senderName, "field 'senderName'", TextView.class);
    target.senderAddress = Utils.findRequiredViewAsType(source, R.id.senderAddress, "field 'senderAddress'", TextView.class);
    target.senderPhone = Utils.findRequiredViewAsType(source, R.id.senderPhone, "field 'senderPhone'", TextView.class);
    target.senderID = Utils.findRequiredViewAsType(source, R.id.senderID, "field 'senderID'", TextView.class);
    target.senderTax = Utils.findRequiredViewAsType(source, R.id.senderTax, "field 'senderTax'", TextView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiverName, "field 'receiverName'", TextView.class);
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiverAddress, "field 'receiverAddress'", TextView.class);
    target.receiverPhone = Utils.findRequiredViewAsType(source, R.id.receiverPhone, "field 'receiverPhone'", TextView.class);
    target.receiverID = Utils.findRequiredViewAsType(source, R.id.receiverID, "field 'receiverID'", TextView.class);
    target.receiverTax = Utils.findRequiredViewAsType(source, R.id.receiverTax, "field 'receiverTax'", TextView.class);
    target.optionsContainer = Utils.findRequiredViewAsType(source, R.id.optionsContainer, "field 'optionsContainer'", LinearLayout.class);
    // Bound as a plain View because no widget-specific type is requested for it.
    target.optionsSeperator = Utils.findRequiredView(source, R.id.optionsSeperator, "field 'optionsSeperator'");
    target.postsContainer = Utils.findRequiredViewAsType(source, R.id.postsContainer, "field 'postsContainer'", LinearLayout.class);
    target.companyImage = Utils.findRequiredViewAsType(source, R.id.companyImage, "field 'companyImage'", ImageView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.statusIcon, "field 'statusIcon'", ImageView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    // The status track: each step icon is paired with the line view that leads into it, from
    // confirmed through delivered.
    target.statesContainer = Utils.findRequiredView(source, R.id.statesContainer, "field 'statesContainer'");
    target.confirmed = Utils.findRequiredViewAsType(source, R.id.confirmed, "field 'confirmed'", ImageView.class);
    target.pickedLine = Utils.findRequiredView(source, R.id.pickedLine, "field 'pickedLine'");
    target.picked = Utils.findRequiredViewAsType(source, R.id.picked, "field 'picked'", ImageView.class);
    target.onTheWayLine = Utils.findRequiredView(source, R.id.onTheWayLine, "field 'onTheWayLine'");
    target.onTheWay = Utils.findRequiredViewAsType(source, R.id.onTheWay, "field 'onTheWay'", ImageView.class);
    target.onDeliveryLine = Utils.findRequiredView(source, R.id.onDeliveryLine, "field 'onDeliveryLine'");
    target.onDelivery = Utils.findRequiredViewAsType(source, R.id.onDelivery, "field 'onDelivery'", ImageView.class);
    target.deliveredLine = Utils.findRequiredView(source, R.id.deliveredLine, "field 'deliveredLine'");
    target.delivered = Utils.findRequiredViewAsType(source, R.id.delivered, "field 'delivered'", ImageView.class);
    View cancelView;
    // Third and last view with a click handler; its listener is attached right after lookup, like
    // the other two.
    target.cancelButton = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onCancelButton'");
    cancelView = target.cancelButton;
    cancelButtonRef = cancelView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs the sheet's cancel handler on a debounced click.
        target.onCancelButton();
      }
    });
    // cancelText and cancelProgress are found as plain Views, with no cast.
    target.cancelText = Utils.findRequiredView(source, R.id.cancelText, "field 'cancelText'");
    target.cancelProgress = Utils.findRequiredView(source, R.id.cancelProgress, "field 'cancelProgress'");
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared first; the copy is then used to null the
    // sheet's fields.
    CargoDetailSheet target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the sheet is set to null, so the sheet no longer refers to the views of
    // this layout.
    target.bottomSheet = null;
    target.mainContainer = null;
    target.additionalPaymentContainer = null;
    target.additionalAmount = null;
    target.additionalTotal = null;
    target.reasonText = null;
    target.additionalAgreementHolder = null;
    target.additionalAgreementCheck = null;
    target.submitButtonContainer = null;
    target.submitButton = null;
    target.depart = null;
    target.speed = null;
    target.arrive = null;
    target.priceText = null;
    target.priceCurrency = null;
    target.duration = null;
    target.sourceName = null;
    target.destName = null;
    target.trackCode = null;
    target.senderName = null;
    target.senderAddress = null;
    target.senderPhone = null;
    target.senderID = null;
    target.senderTax = null;
    target.receiverName = null;
    target.receiverAddress = null;
    target.receiverPhone = null;
    target.receiverID = null;
    target.receiverTax = null;
    target.optionsContainer = null;
    target.optionsSeperator = null;
    target.postsContainer = null;
    target.companyImage = null;
    target.statusIcon = null;
    target.statusText = null;
    target.statesContainer = null;
    target.confirmed = null;
    target.pickedLine = null;
    target.picked = null;
    target.onTheWayLine = null;
    target.onTheWay = null;
    target.onDeliveryLine = null;
    target.onDelivery = null;
    target.deliveredLine = null;
    target.delivered = null;
    target.cancelButton = null;
    target.cancelText = null;
    target.cancelProgress = null;
    target.dateText = null;

    // The listeners are removed through the saved references because the sheet's own fields are
    // already null at this point; each reference is then dropped.
    additionalAgreementHolderRef.setOnClickListener(null);
    additionalAgreementHolderRef = null;
    submitButtonRef.setOnClickListener(null);
    submitButtonRef = null;
    cancelButtonRef.setOnClickListener(null);
    cancelButtonRef = null;
  }
}
