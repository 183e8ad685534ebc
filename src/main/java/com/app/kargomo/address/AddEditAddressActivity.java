/*
 * Runs the screen where the user adds a new address or edits an existing one, as either a personal
 * or a corporate address. The launch extras pick the starting mode. A MapSearchItem fills in and
 * locks the location fields, while an Address fills in every field, and its id chooses between an
 * update call and an add call to UserService. A shared TextWatcher on every input re-runs the
 * readiness check, which sets submitAvaliable and recolours the submit button. Submitting then
 * either sends the form or shows a dialog for the first missing field. Auto-fill copies the name
 * and phone of the user stored in Hawk and, when there is no map item, takes one location fix and
 * turns it into city, district and neighborhood names.
 */
package com.app.kargomo.address;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.asset.NunitoSemiBoldTypeFace;
import com.app.kargomo.common.BaseActivity;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.GetAddressNamesResponse;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.User;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class AddEditAddressActivity extends BaseActivity {
    /**
     * Toggle for auto-fill, handled by onAutoFill. It is hidden whenever the corporate state is
     * selected.
     */
    @BindView(R.id.autoFill)
    public View autoFill;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.buttonText)
    public TextView buttonText;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;
    @BindView(R.id.nameHeader)
    public TextView nameHeader;
    @BindView(R.id.nameInput)
    public EditText nameInput;
    @BindView(R.id.phoneInput)
    public EditText phoneInput;
    @BindView(R.id.companyNameInput)
    public EditText companyNameInput;
    @BindView(R.id.companyNameContainer)
    public View companyNameContainer;
    @BindView(R.id.addressNameInput)
    public EditText addressNameInput;
    @BindView(R.id.countryInput)
    public EditText countryInput;
    @BindView(R.id.cityInput)
    public EditText cityInput;
    @BindView(R.id.districtInput)
    public EditText districtInput;
    @BindView(R.id.neighborhoodInput)
    public EditText neighborhoodInput;
    @BindView(R.id.pcInput)
    public EditText pcInput;
    @BindView(R.id.detailInput1)
    public EditText detailInput1;
    @BindView(R.id.detailInput2)
    public EditText detailInput2;
    @BindView(R.id.taxContainer)
    public View taxContainer;
    @BindView(R.id.taxInput)
    public EditText taxInput;
    @BindView(R.id.ownButton)
    public TextView ownButton;
    @BindView(R.id.otherButton)
    public TextView otherButton;
    @BindView(R.id.submitButton)
    public View submitButton;
    @BindView(R.id.submitButtonContainer)
    public CardView submitButtonContainer;
    @BindView(R.id.taxNoInput)
    public EditText taxNoInput;
    private FirebaseAnalytics mFirebaseAnalytics;

    // Fail-safe checkers
    private boolean submitAvaliable;

    // State variables
    public static final int STATE_PERSONAL = 0;
    public static final int STATE_CORPORATE = 1;
    /**
     * Drives the readiness check and the validation dialogs. The toggle handlers keep it equal to
     * addressType, and both start as personal.
     */
    private int currentState = STATE_PERSONAL;
    /**
     * Intent extra keys read in onCreate: the Address to edit, its server id (-1 when absent), and
     * a MapSearchItem chosen on a map.
     */
    public static final String ADDRESS_PARAM = "ADDRESS_PARAM";
    public static final String ADDRESS_ID_PARAM = "ADDRESS_ID_PARAM";
    public static final String FILL_ADDRESS_PARAM = "FILL_ADDRESS_PARAM";
    public static final String FILL_ADDRESS_TYPE = "FILL_ADDRESS_TYPE";

    /**
     * One instance is shared by all thirteen inputs, so any edit to any field re-runs
     * enableSubmitIfReady.
     */
    private TextWatcher textWatcher;
    /**
     * Built fresh each time location permission is granted. When it is non-null, updates may still
     * be registered, so onDestroy removes it.
     */
    private LocationCallback locationCallback;
    /**
     * High-accuracy request with a 1000 ms interval and a 500 ms fastest interval. Only the first
     * result is used, because the callback unregisters itself.
     */
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private RxPermissions rxPermissions;
    /**
     * Auto-fill toggle state. When true, the next onAutoFill call clears the auto-filled fields
     * instead of filling them.
     */
    private boolean filled;

    // Data variables
    private Address address;
    /**
     * When non-null, city (and district, if the item had one) came from the map and are locked, so
     * auto-fill neither clears them nor asks for a location.
     */
    private MapSearchItem fillAddress;
    /**
     * -1 means the form adds a new address. Any other value is sent to updateAddress and switches
     * the title and button text to edit wording.
     */
    private int addressId = -1;
    /**
     * This is the type sent to the server. submitted addresses use it both for setAddressType and
     * for the individual flag.
     */
    private int addressType = STATE_PERSONAL;
    /**
     * Set only after a successful add or update, so that leaving the screen then is not logged as
     * an abandoned edit.
     */
    private boolean addressSaved = false;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the auto-fill toggle so the first tap always fills.
        filled = false;
        setContentView(R.layout.activity_add_edit_address);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Must come after setContentView, because ButterKnife looks the bound views up in the
        // inflated layout. Every @BindView field is unusable before this line.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        rxPermissions = new RxPermissions(this);

        // Only afterTextChanged does work. By then the Editable holds the new text, so the
        // readiness check sees the final value.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmitIfReady();
            }
        };

        // With no extras at all, the form opens empty in the personal state and keeps the default
        // title and button text from the layout.
        if (getIntent().getExtras() != null) {
            address = (Address) getIntent().getSerializableExtra(ADDRESS_PARAM);
            addressId = getIntent().getIntExtra(ADDRESS_ID_PARAM, -1);
            fillAddress = (MapSearchItem) getIntent().getSerializableExtra(FILL_ADDRESS_PARAM);
            nameHeader.setText(R.string.address_fullname);
            // Map-selected location takes priority. The Address extra and the title/button setup
            // in the else branch are then skipped.
            if (fillAddress != null) {

                loadingContainer.setVisibility(View.VISIBLE);
                setCustomLocationName(fillAddress);
                // City is always locked for a map item. District is locked only when the item
                // supplied one, for example an empty district stays editable for the user to type.
                cityInput.setEnabled(false);
                cityInput.setTextColor(ContextCompat.getColor(this, R.color.disabledGray));
                if (!TextUtils.isEmpty(fillAddress.getDistrict())) {
                    districtInput.setEnabled(false);
                    districtInput.setTextColor(ContextCompat.getColor(this, R.color.disabledGray));
                }
                User user = Hawk.get("user_model");

            } else {
                // The corporate branch calls onOtherButtonClicked first to switch the toggle, then
                // sets the same visibility and header values again directly.
                if (address.getAddressType() == STATE_CORPORATE) {
                    onOtherButtonClicked();
                    addressType = STATE_CORPORATE;
                    countryInput.setEnabled(false);
                    autoFill.setVisibility(View.GONE);
                    nameHeader.setText(R.string.address_company_fullname);
                    taxContainer.setVisibility(View.VISIBLE);
                    companyNameContainer.setVisibility(View.VISIBLE);
                } else {

                    autoFill.setVisibility(View.VISIBLE);
                    taxContainer.setVisibility(View.GONE);
                    companyNameContainer.setVisibility(View.GONE);
                    nameHeader.setText(R.string.address_fullname);
                    countryInput.setEnabled(false);
                }
                // An id of -1 (the default when ADDRESS_ID_PARAM is missing) means a prefilled
                // add, for example copying an existing address into a new one.
                if (addressId != -1) {
                    title.setText(R.string.edit_address_title);
                    buttonText.setText(R.string.address_save);
                } else {
                    title.setText(R.string.add_address_title);
                    buttonText.setText(R.string.address_add);
                }

                // These setText calls run before the watchers are attached below, so they do not
                // trigger the readiness check.
                nameInput.setText(address.getFullName());
                companyNameInput.setText(address.getCompanyName());
                addressNameInput.setText(address.getName());
                cityInput.setText(address.getCity());
                districtInput.setText(address.getDistrict());
                neighborhoodInput.setText(address.getNeighborhood());
                pcInput.setText(address.getPostalCode());
                detailInput1.setText(address.getAddressLine1());
                detailInput2.setText(address.getAddressLine2());
                phoneInput.setText(address.getPhone());
                taxInput.setText(address.getTaxOffice());
                taxNoInput.setText(address.getTaxNo());

                // isIndividual has the last word on the toggle after addressType. Because
                // currentState starts as personal, onOwnButtonClicked only changes anything here
                // if the corporate branch above had switched it.
                if (address.isIndividual())
                    onOwnButtonClicked();
                else
                    onOtherButtonClicked();
            }
        }

        // Watchers are attached last so that the prefill in the branches above does not call
        // enableSubmitIfReady once for every field.
        nameInput.addTextChangedListener(textWatcher);
        companyNameInput.addTextChangedListener(textWatcher);
        addressNameInput.addTextChangedListener(textWatcher);
        cityInput.addTextChangedListener(textWatcher);
        districtInput.addTextChangedListener(textWatcher);
        neighborhoodInput.addTextChangedListener(textWatcher);
        pcInput.addTextChangedListener(textWatcher);
        countryInput.addTextChangedListener(textWatcher);
        detailInput1.addTextChangedListener(textWatcher);
        detailInput2.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);
        taxInput.addTextChangedListener(textWatcher);
        taxNoInput.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.autoFill)
    public void onAutoFill() {
        // Second tap: clears what auto-fill set, plus the tax and postal code fields. Location
        // fields are kept when they came from the map item, because those inputs may be locked.
        if (filled) {
            nameInput.setText("");
            phoneInput.setText("");
            taxInput.setText("");
            taxNoInput.setText("");
            if (fillAddress == null) {
                cityInput.setText("");
                districtInput.setText("");
                neighborhoodInput.setText("");
            }
            pcInput.setText("");
            filled = false;
        } else {
            // The loading overlay stays visible while a location fix and reverse lookup are
            // pending. It is hidden right away when the map item already supplied the location.
            loadingContainer.setVisibility(View.VISIBLE);
            User user = Hawk.get("user_model");
            nameInput.setText(user.getFullName());
            phoneInput.setText(user.getPhone());
            // Only without a map item does auto-fill look up the device location. Name and phone
            // come from the stored user model in both cases.
            if (fillAddress == null) {
                startLocationUpdates();
            } else {
                loadingContainer.setVisibility(View.GONE);
            }

            filled = true;
        }


    }

    /**
     * Required for both types: name, address name, city, country, district, neighborhood, phone,
     * and at least one of the two detail lines. Corporate also needs company name, tax office and
     * tax number. For example, a personal form with only detailInput2 filled still passes, while a
     * corporate form with an empty tax number fails.
     */
    private void enableSubmitIfReady() {
        boolean isReady;
        isReady = !TextUtils.isEmpty(nameInput.getText()) &&
                !TextUtils.isEmpty(addressNameInput.getText()) &&
                !TextUtils.isEmpty(cityInput.getText()) &&
                !TextUtils.isEmpty(countryInput.getText()) &&
                !TextUtils.isEmpty(districtInput.getText()) &&
                !TextUtils.isEmpty(neighborhoodInput.getText()) &&
                (!TextUtils.isEmpty(detailInput1.getText()) || !TextUtils.isEmpty(detailInput2.getText())) &&
                !TextUtils.isEmpty(phoneInput.getText()) &&
                (currentState == STATE_PERSONAL || !TextUtils.isEmpty(companyNameInput.getText())) &&
                (currentState == STATE_PERSONAL || !TextUtils.isEmpty(taxInput.getText())) &&

                (currentState == STATE_PERSONAL || !TextUtils.isEmpty(taxNoInput.getText()));
        if (isReady) {
            enableButton();
        } else {
            disableButton();
        }
    }

    /**
     * Marks the form as submittable and shows the dark blue enabled colour. onSubmitClicked reads
     * submitAvaliable to choose between sending and showing a validation dialog.
     */
    private void enableButton() {
        submitAvaliable = true;
        submitButton.setClickable(true);
        submitButton.setFocusable(true);
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.darkBlue));
    }

    /**
     * Clears the flag and greys the button. The button stays clickable, so taps still reach
     * onSubmitClicked, which then explains what is missing.
     */
    private void disableButton() {
        submitAvaliable = false;
        submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_button_disabled));
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity. The analytics event below is still logged
        // from the finishing instance.
        super.onBackPressed();

        // Logged only when no successful save happened, which marks the user as leaving without
        // adding or updating.
        if (!addressSaved) {
            Bundle bundle = new Bundle();
            bundle.putString("adresAddUpdate", "kullanici_adres_eklemeden_veya_guncellemeden_ayrildi");
            mFirebaseAnalytics.logEvent("adressevent", bundle);
            System.out.println("logevent adressevent");
        }

        // Reset so that a later back press on the same instance logs again unless a new save
        // succeeds.
        addressSaved = false;
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        // Send path. The phone length is checked only here, after the emptiness rules have already
        // passed.
        if (submitAvaliable) {
            // Phone must be exactly 10 characters: a 10-digit entry passes, while 11 characters,
            // or 9 characters, show a toast and send nothing.
            if (phoneInput.getText().length() != 10) {
                Toast.makeText(this, R.string.address_phone_error, Toast.LENGTH_SHORT).show();
                return;
            }
            loadingContainer.setVisibility(View.VISIBLE);


            // This is a new Address built from the inputs. It shadows the field, so the Address
            // passed in through the intent is not modified.
            Address address = new Address();
            address.setAddressType(addressType);
            address.setFullName(nameInput.getText().toString());
            address.setCompanyName(companyNameInput.getText().toString());
            // Country always comes from the country_turkey string resource, not from countryInput.
            address.setCountry(getString(R.string.country_turkey));
            address.setName(addressNameInput.getText().toString());
            address.setCity(cityInput.getText().toString());
            address.setDistrict(districtInput.getText().toString());
            address.setNeighborhood(neighborhoodInput.getText().toString());
            address.setPostalCode(pcInput.getText().toString());
            address.setAddressLine1(detailInput1.getText().toString());
            address.setAddressLine2(detailInput2.getText().toString());
            address.setPhone(phoneInput.getText().toString());
            // The individual flag is derived from addressType, so the two can never disagree in
            // what is sent.
            address.setIndividual(addressType == STATE_PERSONAL);

            // Tax fields are sent only for corporate addresses and only when non-empty. A personal
            // address never carries them, even if text remains in the hidden inputs.
            if (addressType == STATE_CORPORATE) {
                if (!TextUtils.isEmpty(taxInput.getText().toString()))
                    address.setTaxOffice(taxInput.getText().toString());
                if (!TextUtils.isEmpty(taxNoInput.getText().toString()))
                    address.setTaxNo(taxNoInput.getText().toString());
            }

            // A known id updates the existing server record; -1 creates a new one through
            // addAddress.
            if (addressId != -1) {
                UserService.updateAddress(addressId, address, new ServiceListener() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Success marks the address saved before finishing, so the leave event is
                        // not logged, and returns RESULT_OK to the caller.
                        if (response.isSuccessful()) {

                            addressSaved = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("adresUpdate", "kullanici_adres_guncelledi");
                            mFirebaseAnalytics.logEvent("adressevent", bundle);
                            System.out.println("logevent adressevent");

                            AddEditAddressActivity.this.setResult(RESULT_OK);
                            AddEditAddressActivity.this.finish();
                        } else {
                            // On failure the overlay is hidden so the user can retry, and the
                            // server's message is shown as a toast.
                            loadingContainer.setVisibility(View.GONE);
                            Toast.makeText(AddEditAddressActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Same success and failure handling as the update path, with a different analytics
                // value.
                UserService.addAddress(address, new ServiceListener() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        if (response.isSuccessful()) {
                            addressSaved = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("adresAdd", "kullanici_adres_ekledi");
                            mFirebaseAnalytics.logEvent("adressevent", bundle);
                            System.out.println("logevent adressevent");

                            AddEditAddressActivity.this.setResult(RESULT_OK);
                            AddEditAddressActivity.this.finish();
                        } else {
                            loadingContainer.setVisibility(View.GONE);
                            Toast.makeText(AddEditAddressActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // Stops here so the validation dialogs below run only when the form was not ready.
            return;
        }


        KargomoDialogFragment alertInfo = new KargomoDialogFragment();
        // Checks follow the same order as enableSubmitIfReady, and only the first failing field
        // gets a dialog. The name error text depends on the state, because the name header reads
        // differently for companies.
        if (TextUtils.isEmpty(nameInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(currentState == STATE_PERSONAL ? R.string.address_name_err : R.string.address_company_fullname_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (TextUtils.isEmpty(addressNameInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_addressName_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (TextUtils.isEmpty(cityInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_city_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (TextUtils.isEmpty(countryInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_country_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (TextUtils.isEmpty(districtInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_district_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (TextUtils.isEmpty(neighborhoodInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_neighborhood_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (TextUtils.isEmpty(detailInput1.getText()) && TextUtils.isEmpty(detailInput2.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_detail_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (TextUtils.isEmpty(phoneInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_phone_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        // The three corporate-only checks are skipped in the personal state, matching the
        // readiness rule.
        if (currentState != STATE_PERSONAL && TextUtils.isEmpty(companyNameInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_company_name_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (currentState != STATE_PERSONAL && TextUtils.isEmpty(taxInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_tax_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

        if (currentState != STATE_PERSONAL && TextUtils.isEmpty(taxNoInput.getText())) {
            Utils.showDialog(getString(R.string.address_err_title), getString(R.string.address_tax_no_err), getString(R.string.address_err_button), this, KargomoDialogFragment.TYPE_SINGLE, null);
            return;
        }

    }

    @OnClick(R.id.backButton)
    public void onBackButton() {
        // Routes the on-screen back button through onBackPressed, so it logs the same leave event
        // as the system back key.
        onBackPressed();
    }


    @OnClick(R.id.ownButton)
    public void onOwnButtonClicked() {
        // Guarded so that selecting the already active type does nothing. This is also why the
        // first call in the personal state changes nothing.
        if (currentState != STATE_PERSONAL) {
            currentState = STATE_PERSONAL;
            ownButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            ownButton.setTypeface(NunitoBoldTypeFace.getInstance(this).getTypeFace());
            ownButton.setBackgroundResource(R.drawable.selected_blue_bg);

            otherButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            otherButton.setTypeface(NunitoSemiBoldTypeFace.getInstance(this).getTypeFace());
            otherButton.setBackground(null);

            // addressType follows currentState so that the payload built in onSubmitClicked
            // matches the selected toggle.
            addressType = STATE_PERSONAL;
            // Country is filled from the resource and locked, which keeps the country rule in the
            // readiness check satisfied.
            countryInput.setText(R.string.country_turkey);
            autoFill.setVisibility(View.VISIBLE);
            nameHeader.setText(R.string.address_fullname);
            taxContainer.setVisibility(View.GONE);
            companyNameContainer.setVisibility(View.GONE);
            countryInput.setEnabled(false);
            // Readiness is recomputed only when no Address was passed in. When one was, the call
            // from onCreate skips it.
            if (address == null)
                enableSubmitIfReady();

        }
    }

    @OnClick(R.id.otherButton)
    public void onOtherButtonClicked() {
        // Guarded like onOwnButtonClicked, so a repeated tap on the corporate button leaves the
        // fields and readiness unchanged.
        if (currentState != STATE_CORPORATE) {
            currentState = STATE_CORPORATE;
            otherButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            otherButton.setTypeface(NunitoBoldTypeFace.getInstance(this).getTypeFace());
            otherButton.setBackgroundResource(R.drawable.selected_blue_bg);

            ownButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            ownButton.setTypeface(NunitoSemiBoldTypeFace.getInstance(this).getTypeFace());
            ownButton.setBackground(null);

            // Auto-fill is hidden for corporate addresses, and the tax and company containers are
            // shown, because the readiness rule now needs them.
            addressType = STATE_CORPORATE;

            autoFill.setVisibility(View.GONE);
            nameHeader.setText(R.string.address_company_fullname);
            taxContainer.setVisibility(View.VISIBLE);
            companyNameContainer.setVisibility(View.VISIBLE);
            countryInput.setEnabled(false);
            // Run unconditionally, so switching to corporate with empty company or tax fields
            // greys the submit button at once.
            enableSubmitIfReady();

        }
    }

    /**
     * Copies the map item's location names into the inputs and hides the loading overlay that
     * onCreate showed just before this call.
     */
    private void setCustomLocationName(MapSearchItem item) {
        cityInput.setText(item.getCity());
        districtInput.setText(item.getDistrict());
        neighborhoodInput.setText(item.getNeighborhood());
        loadingContainer.setVisibility(View.GONE);
    }

    private void startLocationUpdates() {
        // RxPermissions asks for both location permissions, and granted is true only when every
        // requested permission was given.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // On the first fix, its coordinates go to UserService.getAddressNames, and
                        // the returned city, district and neighborhood fill the inputs.
                        locationCallback = new LocationCallback() {
                            @Override
                            public void onLocationResult(LocationResult locationResult) {
                                super.onLocationResult(locationResult);
                                // getLastLocation gives the most recent fix in the batch delivered
                                // to the callback.
                                Location location = locationResult.getLastLocation();
                                // If the lookup fails, a toast reports it and the location fields
                                // keep their current text.
                                UserService.getAddressNames(location.getLatitude(), location.getLongitude(), new ServiceListener() {
                                    @Override
                                    public void onResponse(BaseResponse response) {
                                        if (response.isSuccessful()) {
                                            GetAddressNamesResponse responseData = (GetAddressNamesResponse) response.getData();

                                            cityInput.setText(responseData.getCity());
                                            districtInput.setText(responseData.getDistrict());
                                            neighborhoodInput.setText(responseData.getNeighborhood());

                                            loadingContainer.setVisibility(View.GONE);
                                        } else {
                                            Toast.makeText(AddEditAddressActivity.this, getString(R.string.err_location_name), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                // Only a single location fix is needed
                                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                            }
                        };

                        // Re-checks permission at the point of the request. If neither permission
                        // is held, it returns without requesting updates.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // A null looper means callbacks are delivered on the calling thread's
                        // looper.
                        fusedLocationProviderClient.requestLocationUpdates(locationRequest,
                                locationCallback,
                                null);


                    }

                    // Runs after the permission result is handled, whether or not location updates
                    // were requested.
                    loadingContainer.setVisibility(View.GONE);

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fix that has not arrived yet is no longer waited for.
        if (locationCallback != null)
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }


}
