/*
 * Shows the final summary of a shipment order before payment. It reads the route, price request,
 * price result and addresses from the launching intent, fills the header, price, option rows and
 * parcel rows, and loads the user's saved addresses into an invoice-address list. The billing
 * checkbox decides whether the invoice address stays the pickup address or comes from that list,
 * and the agreement checkbox gates the submit button. Submitting forwards the same extras to the
 * card screen in select mode, together with the chosen invoice address and the typed delivery
 * note. Returning from the address editor with RESULT_OK reloads the addresses so that edited
 * entries replace the copies held here.
 */
package com.app.kargomo.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.address.AddEditAddressActivity;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.edittext.NunitoRegularEditText;
import com.app.kargomo.custom.summary.PostItemView;
import com.app.kargomo.custom.summary.PostOptionView;
import com.app.kargomo.menu.AgreementActivity;
import com.app.kargomo.model.request.CalculatePriceRequest;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.CreditCard;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.model.response.PriceResult;
import com.app.kargomo.model.response.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SummaryActivity extends AppCompatActivity implements SummaryAddressAdapter.AddressesListener {
    /**
     * Request code shared by the add and edit address launches; onActivityResult reloads addresses
     * only for this code with RESULT_OK.
     */
    public static final int ADD_EDIT_ADDRESS_INTENT = 9897;

    /**
     * Always two decimals, so a subtotal of 12.5 shows as 12.50; the decimal separator follows the
     * default locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /*
     * Views
     */
    @BindView(R.id.depart)
    public TextView depart;
    @BindView(R.id.speed)
    public TextView speed;
    @BindView(R.id.arrive)
    public TextView arrive;
    @BindView(R.id.departTitle)
    public TextView departTitle;
    @BindView(R.id.departAddress)
    public TextView departAddress;
    @BindView(R.id.arriveTitle)
    public TextView arriveTitle;
    @BindView(R.id.arriveAddress)
    public TextView arriveAddress;
    @BindView(R.id.priceText)
    public TextView priceText;
    @BindView(R.id.priceCurrency)
    public TextView priceCurrency;
    @BindView(R.id.duration)
    public TextView duration;
    @BindView(R.id.agreementText)
    public TextView agreementText;
    @BindView(R.id.noteText)
    public TextView noteText;
    @BindView(R.id.companyLogo)
    public ImageView companyLogo;
    @BindView(R.id.optionsContainer)
    public LinearLayout optionsContainer;
    @BindView(R.id.optionsSeperator)
    public View optionsSeperator;
    @BindView(R.id.postsContainer)
    public LinearLayout postsContainer;
    @BindView(R.id.billingCheckbox)
    public ImageView billingCheckbox;
    @BindView(R.id.agreementCheck)
    public ImageView agreementCheck;
    @BindView(R.id.submitButton)
    public View submitButton;
    @BindView(R.id.submitButtonContainer)
    public CardView submitButtonContainer;
    @BindView(R.id.addressesRecycler)
    public RecyclerView addressesRecycler;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;
    @BindView(R.id.deliveryNote)
    public NunitoRegularEditText deliveryNote;

    /*
     * Privates
     */
    private boolean billing = true, agreed = false, submitAvaliable = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Route endpoints from the launching intent; in the shown code they are only passed on to the
     * card and agreement screens.
     */
    private MapSearchItem source, dest;
    /**
     * Holds the pickup and delivery modes, the delivery type, the option ids and the parcel items
     * that drive the summary rows.
     */
    private CalculatePriceRequest reqModel;
    private PriceResult result;
    /**
     * invoiceAddress starts as sourceAddress and changes when the user picks from the list;
     * re-checking billing resets it, and getAddresses refreshes all three by id.
     */
    private Address sourceAddress, destAddress, invoiceAddress;
    private CreditCard card;
    /**
     * Latest address list from the server, the same instance that is handed to the adapter.
     */
    private ArrayList<Address> data;
    private SummaryAddressAdapter addressAdapter;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Binding must come before any view access below; it fills the @BindView fields and wires
        // the @OnClick handlers.
        ButterKnife.bind(this);

        // getting extras
        if (getIntent() != null && getIntent().getExtras() != null) {
            source = (MapSearchItem) getIntent().getSerializableExtra("SOURCE_PARAM");
            dest = (MapSearchItem) getIntent().getSerializableExtra("DEST_PARAM");
            reqModel = (CalculatePriceRequest) getIntent().getSerializableExtra("REQUEST_PARAM");
            result = (PriceResult) getIntent().getSerializableExtra("RESULT_PARAM");
            sourceAddress = (Address) getIntent().getSerializableExtra("SOURCE_ADDRESS");
            destAddress = (Address) getIntent().getSerializableExtra("DEST_ADDRESS");
            // The invoice address defaults to the pickup address, which matches billing starting
            // as true (the checked state).
            invoiceAddress = sourceAddress;
            card = (CreditCard) getIntent().getSerializableExtra("CARD_PARAM");
        }

        // Builds the agreement sentence with two tappable titles; see setAgreementSpan.
        setAgreementSpan();

        // Any pickup value other than PICKUP_ADDRESS is shown as branch pickup; delivery below
        // follows the same two-way rule.
        if (reqModel.getPickup() == CalculatePriceRequest.PICKUP_ADDRESS) {
            depart.setText(R.string.summary_pickup_address);
        } else {
            depart.setText(R.string.summary_pickup_branch);
        }

        if (reqModel.getDelivery() == CalculatePriceRequest.DELIVERY_ADDRESS) {
            arrive.setText(R.string.summary_deliver_address);
        } else {
            arrive.setText(R.string.summary_Deliver_branch);
        }

        // Delivery types other than express and same day fall back to the standard label.
        if (reqModel.getDeliveryType() == CalculatePriceRequest.TYPE_EXPRESS) {
            speed.setText(R.string.summary_express);
        } else if (reqModel.getDeliveryType() == CalculatePriceRequest.TYPE_SAME_DAY) {
            speed.setText(R.string.summary_same_day);
        } else {
            speed.setText(R.string.summary_standard);
        }

        // The logo loads only when a URL is present; if loading fails, the bundled fallback image
        // is shown, and success needs no extra step.
        if (!TextUtils.isEmpty(result.getCompanyLogo())) {
            Picasso.get().load(result.getCompanyLogo()).into(companyLogo, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    companyLogo.setImageResource(R.drawable.kargomo_kurye_logo);
                }
            });
        }

        // The shown price is the subtotal, formatted with two decimals, with the currency in its
        // own view.
        priceText.setText(decimalFormat.format(result.getSubTotal()));
        priceCurrency.setText(result.getCurrency());
        duration.setText(Utils.getDurationText(this, result.getDeliveryMinutes()));
        departTitle.setText(sourceAddress.getName());
        departAddress.setText(sourceAddress.getAddressLine1());
        arriveTitle.setText(destAddress.getName());
        arriveAddress.setText(destAddress.getAddressLine1());

        addressesRecycler.setLayoutManager(new LinearLayoutManager(SummaryActivity.this));
        // The adapter receives sourceAddress and reports add, select and edit actions back through
        // this activity's AddressesListener methods.
        addressAdapter = new SummaryAddressAdapter(SummaryActivity.this, SummaryActivity.this, sourceAddress);
        addressesRecycler.setAdapter(addressAdapter);

        // When the server sends no delivery note, the note row is removed from the layout entirely
        // rather than left blank.
        if (!TextUtils.isEmpty(result.getDeliveryNote())) {
            noteText.setText(result.getDeliveryNote());
            noteText.setVisibility(View.VISIBLE);
        } else {
            noteText.setVisibility(View.GONE);
        }

        // The address request is sent before the option and parcel rows are built; its callback
        // only touches the adapter, the loading overlay and the header views.
        getAddresses();
        setPostOptions();
        setPosts();
    }

    /**
     * Adds one PostItemView per request item, in request order, with quantity, weight and
     * dimensions text and a type label chosen by the numeric type code. Codes 1 and 2 hide the
     * dimensions, and a code outside 1 to 5 gets no type label.
     */
    private void setPosts() {
        for (Post post : reqModel.getItems()) {
            PostItemView item = new PostItemView(this);

            item.setQuantity(Integer.toString(post.getQuantity()));
            item.setWeightText(post.getWeightText(this));
            item.setDimensText(post.getDimensText(this));

            if (post.getType() == 1) {
                item.setTypeText(getString(R.string.post_type_doc));
                item.hideDimensText();
            } else if (post.getType() == 2) {
                item.setTypeText(getString(R.string.post_type_bag));
                item.hideDimensText();
            } else if (post.getType() == 3) {
                item.setTypeText(getString(R.string.post_type_box));
            } else if (post.getType() == 4) {
                item.setTypeText(getString(R.string.post_type_doc));
                // With predefinedID -1 the generic furniture label is used; any other id shows the
                // item's own predefined name.
                if (post.getPredefinedID() != -1) {
                    item.setTypeText(post.getPredefined());
                } else {
                    item.setTypeText(getString(R.string.post_type_furniture));
                }
            } else if (post.getType() == 5) {
                item.setTypeText(getString(R.string.post_type_navlun));
            }

            postsContainer.addView(item);
        }
    }

    /**
     * A null or empty option list hides both the container and its separator; otherwise each
     * option id becomes a row whose title and icon Utils looks up by that id.
     */
    private void setPostOptions() {
        ArrayList<Integer> optionList = reqModel.getOptions();

        if (optionList == null || optionList.isEmpty()) {
            optionsContainer.setVisibility(View.GONE);
            optionsSeperator.setVisibility(View.GONE);
            return;
        }

        optionsContainer.setVisibility(View.VISIBLE);
        optionsSeperator.setVisibility(View.VISIBLE);
        for (Integer opt : optionList) {
            PostOptionView item = new PostOptionView(this);
            item.setTitle(Utils.getOptionName(this, opt));
            item.setIcon(Utils.getOptionIcon(this, opt));

            optionsContainer.addView(item);
        }
    }

    /**
     * Unchecking billing shows the address list so that a different invoice address can be picked
     * through onSelected. Checking it again hides the list and resets invoiceAddress to
     * sourceAddress, which discards any earlier pick.
     */
    @OnClick(R.id.billingContainer)
    public void onBilling() {
        if (billing) {
            billing = false;
            billingCheckbox.setImageResource(R.drawable.checkbox_unchecked);
            addressesRecycler.setVisibility(View.VISIBLE);
        } else {
            billing = true;
            billingCheckbox.setImageResource(R.drawable.checkbox_filled);
            addressesRecycler.setVisibility(View.GONE);
            invoiceAddress = sourceAddress;
        }
    }

    /**
     * Toggling agreed enables or disables submission; in the shown code this is the only caller of
     * enableButton and disableButton.
     */
    @OnClick(R.id.agreementCheck)
    public void onAgreement() {
        if (agreed) {
            agreed = false;
            agreementCheck.setImageResource(R.drawable.checkbox_unchecked);
            disableButton();
        } else {
            agreed = true;
            agreementCheck.setImageResource(R.drawable.checkbox_filled);
            enableButton();
        }
    }

    /**
     * submitAvaliable is the flag that onSubmit checks; the clickable, focusable and colour
     * changes only affect how the button view looks and reacts.
     */
    private void enableButton() {
        submitAvaliable = true;
        submitButton.setClickable(true);
        submitButton.setFocusable(true);
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.darkBlue));
    }

    private void disableButton() {
        submitAvaliable = false;
        submitButton.setClickable(false);
        submitButton.setFocusable(false);
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_button_disabled));
    }

    @OnClick(R.id.submitButton)
    public void onSubmit() {
        // The flag is the real gate, not the view's clickable state, because attaching the click
        // listener at binding time leaves the button clickable before the agreement is ever
        // checked.
        if (!submitAvaliable) return;

        // Opens the card list in select mode, passing on every wizard extra plus the current
        // invoice address and the delivery note text.
        Intent intent = new Intent(SummaryActivity.this, CardsActivity.class);
        intent.putExtra("SELECT_PARAM", true);
        intent.putExtra("SOURCE_PARAM", source);
        intent.putExtra("DEST_PARAM", dest);
        intent.putExtra("REQUEST_PARAM", reqModel);
        intent.putExtra("RESULT_PARAM", result);
        intent.putExtra("SOURCE_ADDRESS", sourceAddress);
        intent.putExtra("INVOICE_ADDRESS", invoiceAddress);
        intent.putExtra("DEST_ADDRESS", destAddress);
        intent.putExtra("DELIVERY_NOTE", deliveryNote.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add or edit triggers a reload; a cancelled editor leaves the list as
        // it was.
        if (requestCode == ADD_EDIT_ADDRESS_INTENT && resultCode == RESULT_OK) {
            getAddresses();
        }
    }

    @Override
    public void onAdd() {
        // Adding uses the same request code as editing, so both refresh the list on RESULT_OK.
        startActivityForResult(new Intent(SummaryActivity.this, AddEditAddressActivity.class), ADD_EDIT_ADDRESS_INTENT);
    }

    @Override
    public void onSelected(Address address) {
        this.invoiceAddress = address;
    }

    @Override
    public void onEdit(int position, Address address) {
        // The editor receives the address both as a whole object and by its id.
        Intent intent = new Intent(SummaryActivity.this, AddEditAddressActivity.class);
        intent.putExtra("ADDRESS_PARAM", address);
        intent.putExtra("ADDRESS_ID_PARAM", address.getId());
        startActivityForResult(intent, ADD_EDIT_ADDRESS_INTENT);
    }

    /**
     * Shows the loading overlay and hides it in both outcomes. On success it also swaps
     * sourceAddress, destAddress and invoiceAddress for the server copies with the same ids, so
     * edits made in AddEditAddressActivity reach the header and the forwarded extras.
     */
    private void getAddresses() {
        loadingContainer.setVisibility(View.VISIBLE);
        UserService.getAddresses(new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.isSuccessful()) {
                    data = (ArrayList<Address>) response.getData();
                    // The adapter gets the same list instance that the loop below walks.
                    addressAdapter.setData(data);
                    loadingContainer.setVisibility(View.GONE);

                    // updating source, dest and invoice address
                    for (Address address : data) {
                        // The invoice match is checked first and has no continue, so an address
                        // that is both the invoice and the pickup address updates both. The
                        // continue after the pickup match means an address whose id equals both
                        // pickup and delivery refreshes only the pickup header.
                        if (address.getId() == invoiceAddress.getId()) {
                            invoiceAddress = address;
                        }
                        if (address.getId() == sourceAddress.getId()) {
                            departTitle.setText(address.getName());
                            departAddress.setText(address.getAddressLine1());
                            sourceAddress = address;
                            continue;
                        }
                        if (address.getId() == destAddress.getId()) {
                            arriveTitle.setText(address.getName());
                            arriveAddress.setText(address.getAddressLine1());
                            destAddress = address;
                        }
                    }
                } else {
                    Toast.makeText(SummaryActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Formats the agreement sentence with the two agreement titles inserted, then makes each title
     * tappable through Utils.setSpan. Both links open AgreementActivity with the full wizard state
     * and differ only in TYPE_PARAM. The fields are read inside onClick, so the invoice address
     * sent is whichever one is current at tap time.
     */
    private void setAgreementSpan() {
        SpannableString str = new SpannableString(getString(R.string.summary_agreement,
                getString(R.string.summary_sales_agg), getString(R.string.summary_shipment_agg)));

        Utils.setSpan(str, getString(R.string.summary_sales_agg), new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SummaryActivity.this, AgreementActivity.class);
                intent.putExtra("TYPE_PARAM", AgreementActivity.TYPE_AGREEMENT);
                intent.putExtra("SOURCE_PARAM", source);
                intent.putExtra("DEST_PARAM", dest);
                intent.putExtra("REQUEST_PARAM", reqModel);
                intent.putExtra("RESULT_PARAM", result);
                intent.putExtra("SOURCE_ADDRESS", sourceAddress);
                intent.putExtra("INVOICE_ADDRESS", invoiceAddress);
                intent.putExtra("DEST_ADDRESS", destAddress);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link colour and removes the default underline.
                ds.setColor(ContextCompat.getColor(SummaryActivity.this, R.color.blueText));
                ds.setUnderlineText(false);
            }
        });

        Utils.setSpan(str, getString(R.string.summary_shipment_agg), new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SummaryActivity.this, AgreementActivity.class);
                intent.putExtra("TYPE_PARAM", AgreementActivity.TYPE_CARGO);
                intent.putExtra("SOURCE_PARAM", source);
                intent.putExtra("DEST_PARAM", dest);
                intent.putExtra("REQUEST_PARAM", reqModel);
                intent.putExtra("RESULT_PARAM", result);
                intent.putExtra("SOURCE_ADDRESS", sourceAddress);
                intent.putExtra("INVOICE_ADDRESS", invoiceAddress);
                intent.putExtra("DEST_ADDRESS", destAddress);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(SummaryActivity.this, R.color.lightGrayText));
                ds.setColor(ContextCompat.getColor(SummaryActivity.this, R.color.blueText));
                ds.setUnderlineText(false);
            }
        });

        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the text
        // renders but does not react.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(str);
    }
}
