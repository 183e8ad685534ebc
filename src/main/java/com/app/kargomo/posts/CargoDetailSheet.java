/*
 * Shows a bottom sheet with the details of one user shipment: route, tracking code, creation date,
 * speed, a five-step progress track, total price, sender and receiver contacts, chosen options and
 * the item list. The post travels in the fragment arguments as a Serializable, while the listener
 * is set by the constructor or found again in the parent fragment after recreation. onCreateView
 * binds the views and then fills them through four setup methods, of which only setupView runs
 * again later, after a cancellation. Two flows call the listener: cancelling through
 * CancelDialogFragment, and accepting an additional payment, where an agreement toggle gates the
 * submit button.
 */
package com.app.kargomo.posts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.summary.PostItemView;
import com.app.kargomo.custom.summary.PostOptionView;
import com.app.kargomo.model.request.CalculatePriceRequest;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.model.response.UserPost;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class CargoDetailSheet extends BottomSheetDialogFragment implements CancelDialogFragment.CancelDialogListener {

  @BindView(R.id.bottom_sheet)
  public LinearLayout bottomSheet;

  @BindView(R.id.companyImage)
  public ImageView companyImage;

  @BindView(R.id.sourceName)
  public TextView sourceName;

  @BindView(R.id.destName)
  public TextView destName;

  @BindView(R.id.trackCode)
  public TextView trackCode;

  @BindView(R.id.depart)
  public TextView depart;

  @BindView(R.id.arrive)
  public TextView arrive;

  @BindView(R.id.dateText)
  public TextView dateText;

  @BindView(R.id.duration)
  public TextView duration;

  @BindView(R.id.speed)
  public TextView speed;

  @BindView(R.id.confirmed)
  public ImageView confirmed;

  @BindView(R.id.picked)
  public ImageView picked;

  @BindView(R.id.onTheWay)
  public ImageView onTheWay;

  @BindView(R.id.onDelivery)
  public ImageView onDelivery;

  @BindView(R.id.delivered)
  public ImageView delivered;

  @BindView(R.id.pickedLine)
  public View pickedLine;

  @BindView(R.id.onTheWayLine)
  public View onTheWayLine;

  @BindView(R.id.onDeliveryLine)
  public View onDeliveryLine;

  @BindView(R.id.deliveredLine)
  public View deliveredLine;

  @BindView(R.id.statusText)
  public TextView statusText;

  @BindView(R.id.statusIcon)
  public ImageView statusIcon;

  @BindView(R.id.statesContainer)
  public View statesContainer;

  @BindView(R.id.priceText)
  public TextView priceText;

  @BindView(R.id.priceCurrency)
  public TextView priceCurrency;

  @BindView(R.id.senderName)
  public TextView senderName;

  @BindView(R.id.senderAddress)
  public TextView senderAddress;

  @BindView(R.id.senderPhone)
  public TextView senderPhone;

  @BindView(R.id.senderID)
  public TextView senderID;

  @BindView(R.id.senderTax)
  public TextView senderTax;

  @BindView(R.id.receiverName)
  public TextView receiverName;

  @BindView(R.id.receiverAddress)
  public TextView receiverAddress;

  @BindView(R.id.receiverPhone)
  public TextView receiverPhone;

  @BindView(R.id.receiverID)
  public TextView receiverID;

  @BindView(R.id.receiverTax)
  public TextView receiverTax;

  @BindView(R.id.optionsContainer)
  public LinearLayout optionsContainer;

  @BindView(R.id.postsContainer)
  public LinearLayout postsContainer;

  @BindView(R.id.optionsSeperator)
  public View optionsSeperator;

  @BindView(R.id.cancelButton)
  public View cancelButton;

  @BindView(R.id.cancelText)
  public View cancelText;

  @BindView(R.id.cancelProgress)
  public View cancelProgress;

  @BindView(R.id.mainContainer)
  public View mainContainer;

  @BindView(R.id.additionalPaymentContainer)
  public View additionalPaymentContainer;

  @BindView(R.id.additionalAmount)
  public TextView additionalAmount;

  @BindView(R.id.additionalTotal)
  public TextView additionalTotal;

  @BindView(R.id.reasonText)
  public TextView reasonText;

  @BindView(R.id.additionalAgreementHolder)
  public View additionalAgreementHolder;

  @BindView(R.id.additionalAgreementCheck)
  public ImageView additionalAgreementCheck;

  @BindView(R.id.submitButtonContainer)
  public CardView submitButtonContainer;

  @BindView(R.id.submitButton)
  public View submitButton;

  /**
   * Public request code constant with the value 9876.
   */
  public static final int ADDITIONAL_REQUEST = 9876;

  /**
   * Formats every price with exactly two decimals, for example 12.5 becomes "12.50"; the decimal
   * separator comes from the default locale.
   */
  private DecimalFormat decimalFormat = new DecimalFormat("0.00");

  /**
   * Read from the arguments in onCreate and changed in place by onCancelled, so it holds the
   * status the sheet last drew.
   */
  private UserPost post;
  /**
   * Display format for the creation date: day, full month name, weekday name and 24-hour time, in
   * the device locale and time zone.
   */
  private SimpleDateFormat df = new SimpleDateFormat("dd MMMM, EEEE HH:mm", Locale.getDefault());
  /**
   * The trailing Z is a literal, not a zone pattern, so onCreateView sets this parser to GMT to
   * read the value as UTC; df then shows it in local time.
   */
  private SimpleDateFormat modelFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
  // The posts list rewrites createdAt in this form before it opens the sheet.
  private SimpleDateFormat listFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());

  /**
   * Agreement checkbox state for the additional payment panel; it starts false in each new
   * instance and flips on each tap of the holder.
   */
  private boolean additionalChecked;
  /**
   * Gates onSubmitClicked; it is set only by enableButton and cleared only by disableButton, which
   * also recolour the submit card.
   */
  private boolean submitAvaliable;

  /**
   * May stay null when the sheet is recreated under a parent that does not implement
   * CargoDetailListener; every use checks for null first.
   */
  private CargoDetailListener listener;

  /**
   * Used by the fragment manager when it recreates the sheet, which then reads its post from the
   * arguments.
   */
  public CargoDetailSheet(){
  }

  /**
   * Only the post goes into the arguments; the listener lives only in the field, so it does not
   * survive recreation and onCreate looks for a replacement.
   */
  public CargoDetailSheet(UserPost post, CargoDetailListener listener){
    Bundle args = new Bundle();
    args.putSerializable("POST_PARAM", post);
    setArguments(args);
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both constructors lead here, so the post must always be present in the arguments under
    // POST_PARAM.
    post = (UserPost) getArguments().getSerializable("POST_PARAM");
    // A recreated sheet finds its listener again in the fragment that shows it, if that is one.
    if (listener == null && getParentFragment() instanceof CargoDetailListener) {
      listener = (CargoDetailListener) getParentFragment();
    }
    // Applies the sheet's own dialog theme; it must run in onCreate, before the dialog is built in
    // onCreateDialog.
    setStyle(android.app.DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.cargo_detail_sheet, container, false);
    // Binding must come before the setup calls below, because they all write to the bound views.
    ButterKnife.bind(this, view);
    // Set before setupView so the first date parse already reads the value as UTC.
    modelFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    setupView();
    setAddresses();
    setPostOptions();
    setPosts();
    return view;
  }

  /**
   * Fills the header, the progress track, the status and the price from post. Because onCancelled
   * runs it again, it first resets every step icon, every connecting line and the states container
   * to their base look, then applies the status, so no earlier drawing is left behind.
   */
  private void setupView(){
    sourceName.setText(post.getPickupAddress().getName());
    destName.setText(post.getDeliveryAddress().getName());
    trackCode.setText(post.getTrackNo());

    // Any pickup code other than PICKUP_ADDRESS is shown as branch pickup; the delivery check
    // below works the same way.
    if (post.getPickUp() == CalculatePriceRequest.PICKUP_ADDRESS) {
      depart.setText(R.string.summary_pickup_address);
    } else {
      depart.setText(R.string.summary_pickup_branch);
    }

    if (post.getDelivery() == CalculatePriceRequest.DELIVERY_ADDRESS) {
      arrive.setText(R.string.summary_deliver_address);
    } else {
      arrive.setText(R.string.summary_Deliver_branch);
    }

    // An empty or null createdAt skips parsing, and dateText keeps its layout text.
    if (!TextUtils.isEmpty(post.getCreatedAt())) {
      try {
        // createdAt is in modelFormat when the sheet is opened from a notification.
        dateText.setText(df.format(modelFormat.parse(post.getCreatedAt())));
      } catch (Exception e) {
        try {
          // Opened from the posts list, which has rewritten createdAt in listFormat. If it
          // matches neither, the exception is logged and dateText keeps its layout text.
          dateText.setText(df.format(listFormat.parse(post.getCreatedAt())));
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      }
    }

    // The minutes are turned into text by Utils.getDurationText with the sheet's context.
    duration.setText(Utils.getDurationText(getContext(), post.getDeliveryMinutes()));

    // Any delivery type other than express or same day is shown as standard.
    if(post.getDeliveryType() == CalculatePriceRequest.TYPE_EXPRESS){
      speed.setText(R.string.summary_express);
    }else if(post.getDeliveryType() == CalculatePriceRequest.TYPE_SAME_DAY){
      speed.setText(R.string.summary_same_day);
    }else{
      speed.setText(R.string.summary_standard);
    }

    // Base look: every step gets its plain icon and every connecting line turns light grey; the
    // status branches below switch completed steps to their filled icons and blue lines.
    confirmed.setImageResource(R.drawable.ev_teslim_aliniyor_s);
    picked.setImageResource(R.drawable.cikis_subesinde_s);
    onTheWay.setImageResource(R.drawable.kuryeyle_tasiniyor_s);
    onDelivery.setImageResource(R.drawable.teslim_aliniyor_s);
    delivered.setImageResource(R.drawable.teslim_edildi_s);
    pickedLine.setBackgroundResource(R.color.lightestGrayText);
    onTheWayLine.setBackgroundResource(R.color.lightestGrayText);
    onDeliveryLine.setBackgroundResource(R.color.lightestGrayText);
    deliveredLine.setBackgroundResource(R.color.lightestGrayText);

    // Made visible again here because the cancelled branches hide it, and setupView can run more
    // than once.
    statesContainer.setVisibility(View.VISIBLE);
    // Debug logging only; it leaves the views unchanged.
    Log.d("statusa", "Status: " + 11);
    Log.d("statusa", "Status: " + post.getStatus());
    Log.d("statusa", "ap: " + decimalFormat.format(post.getAmount() + post.getAdditionalPrice()));
    Log.d("statusa", "id: " + post.getId());
    // The exact-match checks for additional payment and both cancelled states come before the
    // less-or-equal test for WAITING_CONFIRM, so they take their own branch even when their codes
    // are at or below that value. A status matching no branch leaves the track grey and statusText
    // with its layout text.
    if(post.getStatus() == UserPost.ADDITIONAL_PAYMENT) {
      // Hides the main content and shows the payment panel, with the extra amount and the new
      // total; for example, an amount of 40 plus 7.5 extra shows 7.50 and 47.50.
      mainContainer.setVisibility(View.GONE);
      additionalPaymentContainer.setVisibility(View.VISIBLE);
      additionalAmount.setText(decimalFormat.format(post.getAdditionalPrice()));

      additionalTotal.setText(decimalFormat.format(post.getAmount() + post.getAdditionalPrice()));

      // The reason text is the format string filled with the reason label and the post's reason;
      // the ClickableSpan below is applied to the label text through Utils.setSpan.
      SpannableString reasonSpannable = new SpannableString(getString(R.string.sheet_additional_reason_text, getString(R.string.sheet_additional_reason), post.getAdditionalReason()));

      // The span changes only the drawing: matching text turns the decline red with no underline,
      // and its click handler does nothing.
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setColor(ContextCompat.getColor(getContext(), R.color.decline_red));
          ds.setUnderlineText(false);
        }
      };

      Utils.setSpan(reasonSpannable, getString(R.string.sheet_additional_reason), clickableSpan);

      reasonText.setText(reasonSpannable);

    }else if(post.getStatus() == UserPost.COMPANY_CANCELLED){
      statesContainer.setVisibility(View.GONE);
      statusIcon.setImageResource(R.drawable.ic_cancelled);
      statusText.setText(R.string.posts_status_cancelled);
      cancelButton.setVisibility(View.GONE);
    }else if(post.getStatus() == UserPost.CANCELLED){
      statesContainer.setVisibility(View.GONE);
      statusIcon.setImageResource(R.drawable.ic_cancelled);
      statusText.setText(R.string.posts_status_cancelled);
      cancelButton.setVisibility(View.GONE);
    }else if(post.getStatus() <= UserPost.WAITING_CONFIRM){
      statusIcon.setImageResource(R.drawable.ev_teslim_aliniyor_s);
      statusText.setText(R.string.posts_status_waiting_confirm);

    }else if(post.getStatus() == UserPost.CONFIRMED){
      confirmed.setImageResource(R.drawable.ev_teslim_aliniyor_s_d);
      statusIcon.setImageResource(R.drawable.ev_teslim_aliniyor_s);
      statusText.setText(R.string.posts_status_confirmed);
    }else if(post.getStatus() == UserPost.PICKED){
      confirmed.setImageResource(R.drawable.ev_teslim_aliniyor_s_d);
      pickedLine.setBackgroundResource(R.color.blue);

      picked.setImageResource(R.drawable.cikis_subesinde_s_d);
      statusIcon.setImageResource(R.drawable.cikis_subesinde);
      statusText.setText(R.string.posts_status_picked);
    }else if(post.getStatus() == UserPost.ON_THE_WAY){
      confirmed.setImageResource(R.drawable.ev_teslim_aliniyor_s_d);
      pickedLine.setBackgroundResource(R.color.blue);
      picked.setImageResource(R.drawable.cikis_subesinde_s_d);

      onTheWayLine.setBackgroundResource(R.color.blue);
      onTheWay.setImageResource(R.drawable.kuryeyle_tasiniyor_s_d);

      statusIcon.setImageResource(R.drawable.kuryeyle_tasiniyor);
      statusText.setText(R.string.posts_status_on_the_way);
    }else if(post.getStatus() == UserPost.ON_DELIVERY){
      confirmed.setImageResource(R.drawable.ev_teslim_aliniyor_s_d);
      pickedLine.setBackgroundResource(R.color.blue);
      picked.setImageResource(R.drawable.cikis_subesinde_s_d);

      onTheWayLine.setBackgroundResource(R.color.blue);
      onTheWay.setImageResource(R.drawable.kuryeyle_tasiniyor_s_d);

      onDeliveryLine.setBackgroundResource(R.color.blue);
      onDelivery.setImageResource(R.drawable.teslim_aliniyor_s_d);

      statusIcon.setImageResource(R.drawable.teslim_aliniyor);
      statusText.setText(R.string.posts_status_on_delivery);
    }else if(post.getStatus() == UserPost.DELIVERED){
      confirmed.setImageResource(R.drawable.ev_teslim_aliniyor_s_d);
      pickedLine.setBackgroundResource(R.color.blue);
      picked.setImageResource(R.drawable.cikis_subesinde_s_d);

      onTheWayLine.setBackgroundResource(R.color.blue);
      onTheWay.setImageResource(R.drawable.kuryeyle_tasiniyor_s_d);

      onDeliveryLine.setBackgroundResource(R.color.blue);
      onDelivery.setImageResource(R.drawable.teslim_aliniyor_s_d);

      deliveredLine.setBackgroundResource(R.color.blue);
      delivered.setImageResource(R.drawable.teslim_edildi);

      statusIcon.setImageResource(R.drawable.teslim_edildi);
      statusText.setText(R.string.posts_status_delivered);
      cancelButton.setVisibility(View.GONE);
    }


    // A logo is loaded only when the company and its logo URL are present; otherwise companyImage
    // keeps its layout image, and a failed load falls back to the app's courier logo.
    if(post.getCompany() != null && !TextUtils.isEmpty(post.getCompany().getLogo())){
      Picasso.get().load(post.getCompany().getLogo()).into(companyImage, new Callback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(Exception e) {
          companyImage.setImageResource(R.drawable.kargomo_kurye_logo);
        }
      });
    }



    // The shown total always includes the additional price, in every status, not only while an
    // additional payment is pending.
    priceText.setText(decimalFormat.format(post.getAmount() + post.getAdditionalPrice()));
    // When the post has no currency, the app's default price suffix string is shown instead.
    priceCurrency.setText(!TextUtils.isEmpty(post.getCurrency()) ? post.getCurrency() : getString(R.string.search_result_price_suffix));

  }

  /**
   * Copies the name, full address and phone of both the pickup and delivery addresses; the ID and
   * tax fields are always cleared to empty text.
   */
  private void setAddresses(){
    senderName.setText(post.getPickupAddress().getFullName());
    senderAddress.setText(post.getPickupAddress().getFullAddress());
    senderPhone.setText(post.getPickupAddress().getPhone());
    senderID.setText("");
    senderTax.setText("");

    receiverName.setText(post.getDeliveryAddress().getFullName());
    receiverAddress.setText(post.getDeliveryAddress().getFullAddress());
    receiverPhone.setText(post.getDeliveryAddress().getPhone());
    receiverID.setText("");
    receiverTax.setText("");
  }

  /**
   * Shows the cancel dialog for this post's id, with this sheet as its callback. Using the child
   * fragment manager makes the sheet the dialog's parent.
   */
  @OnClick(R.id.cancelButton)
  public void onCancelButton(){
    CancelDialogFragment dialog = new CancelDialogFragment();
    dialog.show(getChildFragmentManager(), dialog.getTag(), post.getId(), this);
  }

  /**
   * The cancel dialog's callback; a recreated dialog finds this sheet again as its parent.
   */
  @Override
  public void onCancelled() {
    // The status is changed on the local post first, so the setupView call below draws the
    // cancelled state: the track is hidden and the cancel button removed.
    post.setStatus(UserPost.CANCELLED);
    // With no listener, the change shows only in this sheet.
    if(listener != null){
      listener.onCancelled();
    }

    // Only setupView runs again; setPostOptions and setPosts append child views, so running them
    // again would add every option and item a second time.
    setupView();
  }

  /**
   * Each tap flips the agreement, swaps the checkbox drawable and turns submitting on or off to
   * match.
   */
  @OnClick(R.id.additionalAgreementHolder)
  public void onAggreement(){
    additionalChecked = !additionalChecked;
    if(additionalChecked){
      additionalAgreementCheck.setImageResource(R.drawable.checkbox_filled);
      enableButton();
    }else{
      additionalAgreementCheck.setImageResource(R.drawable.checkbox_unchecked);
      disableButton();
    }
  }

  /**
   * Only the flag and the card colour change; the button takes clicks in either state, and
   * onSubmitClicked checks the flag.
   */
  private void enableButton(){
    submitAvaliable = true;
    submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.accept_green));
  }

  private void disableButton(){
    submitAvaliable = false;
    submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.accept_green_disabled));
  }

  @OnClick(R.id.submitButton)
  public void onSubmitClicked(){
    // Does nothing until the agreement is checked, or when no listener is present.
    if(submitAvaliable && listener != null) listener.additionalPayment(post);
  }

  /**
   * Expands the sheet fully as soon as it is shown, instead of opening at its collapsed peek
   * height, so the long content is visible at once.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface d) {
        BottomSheetDialog sheetDialog = (BottomSheetDialog) d;

        // The Material dialog's sheet container; the null check skips expanding if it is not
        // found.
        FrameLayout bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior.from(bottomSheet);
          behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
      }
    });
    return dialog;
  }

  /**
   * Callback for the host: onCancelled after a cancel is confirmed, and additionalPayment with the
   * current post when the agreed additional payment is submitted.
   */
  public interface CargoDetailListener {
    void onCancelled();
    void additionalPayment(UserPost post);
  }

  /**
   * Adds one PostOptionView per option code, in list order, each with the icon and title for that
   * code. A null or empty list hides both the container and its separator.
   */
  private void setPostOptions() {
    ArrayList<Integer> options = post.getOptions();
    if (options != null && !options.isEmpty()) {
      optionsContainer.setVisibility(View.VISIBLE);
      optionsSeperator.setVisibility(View.VISIBLE);
      for (Integer option : options) {
        PostOptionView optionView = new PostOptionView(getContext());
        // Some codes share an icon: furniture packaging reuses the airbag icon, and furniture
        // insurance and box reuse the insurance and box icons.
        switch (option) {
          case CalculatePriceRequest.OPT_ENVELOPE:
            // envelope
            optionView.setIcon(R.drawable.ic_envelope);
            optionView.setTitle(getString(R.string.option_envelope));
            break;
          case CalculatePriceRequest.OPT_AIRBAG:
            // airbag
            optionView.setIcon(R.drawable.airbag_icon);
            optionView.setTitle(getString(R.string.option_airbag));
            break;
          case CalculatePriceRequest.OPT_SMS:
            // SMS
            optionView.setIcon(R.drawable.sms_icon);
            optionView.setTitle(getString(R.string.option_sms));
            break;
          case CalculatePriceRequest.OPT_SIGN:
            // Sign
            optionView.setIcon(R.drawable.sign_icon);
            optionView.setTitle(getString(R.string.option_sign));
            break;
          case CalculatePriceRequest.OPT_INSURANCE:
            // insurance
            optionView.setIcon(R.drawable.insurance_icon);
            optionView.setTitle(getString(R.string.option_insurance));
            break;
          case CalculatePriceRequest.OPT_COLD:
            // cold
            optionView.setIcon(R.drawable.cold_icon);
            optionView.setTitle(getString(R.string.option_cold));
            break;
          case CalculatePriceRequest.OPT_LIQUID:
            // liquid
            optionView.setIcon(R.drawable.liquid_icon);
            optionView.setTitle(getString(R.string.option_liquid));
            break;
          case CalculatePriceRequest.OPT_BOX:
            // Box
            optionView.setIcon(R.drawable.box_icon);
            optionView.setTitle(getString(R.string.option_box));
            break;
          case CalculatePriceRequest.OPT_FURN_LIFT_DEP:
            // furniture lift departure
            optionView.setIcon(R.drawable.furn_lift_dep);
            optionView.setTitle(getString(R.string.option_furniture_lift_dep));
            break;
          case CalculatePriceRequest.OPT_FURN_PACKAGING:
            // furniture packaging
            optionView.setIcon(R.drawable.airbag_icon);
            optionView.setTitle(getString(R.string.option_furniture_packaging));
            break;
          case CalculatePriceRequest.OPT_FURN_MONTAGE:
            // furniture montage
            optionView.setIcon(R.drawable.montage);
            optionView.setTitle(getString(R.string.option_furniture_montage));
            break;
          case CalculatePriceRequest.OPT_FURN_LIFT_ARR:
            // furniture lift arrival
            optionView.setIcon(R.drawable.furn_lift_arr);
            optionView.setTitle(getString(R.string.option_furniture_lift_arr));
            break;
          case CalculatePriceRequest.OPT_FURN_INSURANCE:
            // furniture insurance
            optionView.setIcon(R.drawable.insurance_icon);
            optionView.setTitle(getString(R.string.option_furniture_insurance));
            break;
          case CalculatePriceRequest.OPT_FURN_BOX:
            // furniture special box
            optionView.setIcon(R.drawable.box_icon);
            optionView.setTitle(getString(R.string.option_furniture_box));
            break;
        }
        optionsContainer.addView(optionView);
      }
    }else{
      optionsContainer.setVisibility(View.GONE);
      optionsSeperator.setVisibility(View.GONE);
    }
  }

  /**
   * Adds one PostItemView per item of the post, in order, with quantity, weight and dimension
   * text, then sets a type label from the numeric type.
   */
  private void setPosts() {

    for(Post item : this.post.getItems()){
      PostItemView postItemView = new PostItemView(getContext());
      postItemView.setQuantity(Integer.toString(item.getQuantity()));
      postItemView.setWeightText(item.getWeightText(getContext()));
      postItemView.setDimensText(item.getDimensText(getContext()));

      // Types 1 and 2 hide the dimension text; types 3, 4 and 5 keep it. A type outside 1 to 5
      // keeps the view's default type text.
      if( item.getType() == 1){
        postItemView.setTypeText(getString(R.string.post_type_doc));
        postItemView.hideDimensText();
      }else if( item.getType() == 2){
        postItemView.setTypeText(getString(R.string.post_type_bag));
        postItemView.hideDimensText();
      }else if( item.getType() == 3){
        postItemView.setTypeText(getString(R.string.post_type_box));
      }else if( item.getType() == 4){
        postItemView.setTypeText(getString(R.string.post_type_doc));
        // A predefined ID of -1 means there is no predefined item, so the generic furniture label
        // is shown; any other ID shows the predefined item's own name.
        if(item.getPredefinedID() != -1){
          postItemView.setTypeText(item.getPredefined());
        }else{
          postItemView.setTypeText(getString(R.string.post_type_furniture));
        }
      }else if( item.getType() == 5){
        postItemView.setTypeText(getString(R.string.post_type_navlun));
      }

      // Items are appended, so this must run only once for each view creation.
      postsContainer.addView(postItemView);
    }

  }

}
