/*
 * Runs a two-step address choice for the shipment wizard: first a departure address, then an
 * arrival one, each from the user's saved addresses narrowed to an area picked earlier. The
 * `state` field decides which area, source or dest, drives the filter, the headings and the
 * add-address prefill, and setState redraws the screen for it. Addresses are fetched in onCreate
 * when a user token is stored, and again after the add/edit screen returns OK. A pick in the
 * arrival step opens SummaryActivity with the extras this screen received plus both chosen
 * addresses.
 */
package com.app.kargomo.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.address.AddEditAddressActivity;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.request.CalculatePriceRequest;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.PriceResult;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class SelectAddressActivity extends AppCompatActivity implements SelectAddressAdapter.AddressesListener{

    /**
     * Step values for `state`: the departure address is chosen first, the arrival address second.
     */
    public static final int STATE_DEP = 0;
    public static final int STATE_ARR = 1;

    /**
     * Request code checked in onActivityResult so that only a successful return from the add/edit
     * screen triggers a reload.
     */
    public static final int ADD_EDIT_ADDRESS_INTENT = 9887;

    private int state = STATE_DEP;

    @BindView(R.id.loadingContainer)
    public View loadingContainer;
    @BindView(R.id.subtitle)
    public TextView subtitle;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.districtText)
    public TextView districtText;
    @BindView(R.id.infoIcon)
    public View infoIcon;
    @BindView(R.id.addressesRecycler)
    public RecyclerView addressesRecycler;

    private SelectAddressAdapter adapter;

    /**
     * Full list from the last successful fetch; filterData rebuilds filteredData from it each
     * time, so filters never stack on each other.
     */
    private ArrayList<Address> data;
    private ArrayList<Address> filteredData;

    /**
     * Areas picked earlier in the wizard; their filter values and full names drive this screen's
     * filtering and heading.
     */
    private MapSearchItem source;
    private MapSearchItem dest;
    private CalculatePriceRequest reqModel;
    private PriceResult result;

    /**
     * Filled by onSelected; sourceAddress is cleared when back returns to the departure step.
     */
    private Address sourceAddress;
    private Address destAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Only source and dest are read here; the request and price result are passed on unchanged
        // to SummaryActivity.
        if(getIntent() != null && getIntent().getExtras() != null){
            source = (MapSearchItem) getIntent().getSerializableExtra("SOURCE_PARAM");
            dest = (MapSearchItem) getIntent().getSerializableExtra("DEST_PARAM");
            reqModel = (CalculatePriceRequest) getIntent().getSerializableExtra("REQUEST_PARAM");
            result = (PriceResult) getIntent().getSerializableExtra("RESULT_PARAM");
        }

        addressesRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectAddressAdapter(this, this);
        addressesRecycler.setAdapter(adapter);

        // The adapter was just built with an empty list, so in practice the fetch depends only on
        // a stored user token; without one, no rows are ever set.
        if(Hawk.contains("user_token") && adapter.getData() != null && adapter.getData().size() == 0){
            getAddresses();
        }

        // The heading starts on the departure area to match the initial STATE_DEP.
        districtText.setText(source.getFullName());
    }

    private void getAddresses() {
        // The overlay is hidden again in both branches of the callback.
        loadingContainer.setVisibility(View.VISIBLE);
        UserService.getAddresses(new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if(response.isSuccessful()){
                    data = (ArrayList<Address>) response.getData();
                    filteredData = new ArrayList<>();
                    filteredData.addAll(data);
                    // Filters by the area of the current step, so a reload after adding an arrival
                    // address keeps the arrival filtering.
                    if (state == SelectAddressActivity.STATE_DEP)
                    filterData(source.getFilterVal());
                    else
                    filterData(dest.getFilterVal());
                    adapter.setData(filteredData);
                    loadingContainer.setVisibility(View.GONE);
                }
                else{
                    // On failure the previous rows stay on screen and the server message is shown.
                    Toast.makeText(SelectAddressActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void filterData(String val) {
        // Lowercasing makes the match case-insensitive: with filter "Center", an address whose
        // district is "CENTER" matches, since both sides become "center". A match needs the whole
        // neighborhood, district or city to equal the value, not just contain it.
        val = val.toLowerCase();
        // The stored filter lets the adapter's removeItem decide whether to show the empty
        // placeholder.
        adapter.setFilter(val);
        filteredData.clear();
        // An empty filter value shows every fetched address.
        if(TextUtils.isEmpty(val))
            filteredData.addAll(data);
        else{
            for (Address address : data) {
                if(address.getNeighborhood().equals(val) || address.getNeighborhood().toLowerCase().equals(val.toLowerCase())
                        || address.getDistrict().equals(val) || address.getDistrict().toLowerCase().equals(val.toLowerCase())
                        || address.getCity().equals(val) || address.getCity().toLowerCase().equals(val.toLowerCase()))
                    filteredData.add(address);
            }
        }

        // setData copies the list before adding its placeholder and button rows, so filteredData
        // itself holds only real addresses.
        adapter.setData(filteredData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads so the new or edited address appears, filtered for the current step.
        if(requestCode == ADD_EDIT_ADDRESS_INTENT && resultCode == RESULT_OK)
            getAddresses();
    }

    @OnClick(R.id.backButton)
    public void onBackButton(){
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // In the arrival step, back returns to departure and drops the departure pick instead of
        // closing the screen.
        if(state == STATE_ARR){
            state = STATE_DEP;
            sourceAddress = null;
            setState();
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onAdd() {
        Intent i = new Intent(this, AddEditAddressActivity.class);
        // Prefills the new-address form with the area of the current step.
        if(state == STATE_DEP)
            i.putExtra("FILL_ADDRESS_PARAM", source);
        else
            i.putExtra("FILL_ADDRESS_PARAM", dest);
        startActivityForResult(i, ADD_EDIT_ADDRESS_INTENT);
    }

    @Override
    public void onSelected(int position, Address selected) {
        if(state == STATE_DEP){
            // The first pick only advances the step; nothing is sent until the arrival address is
            // chosen.
            sourceAddress = selected;
            state = STATE_ARR;
            setState();
        }
        else{
            destAddress = selected;
            //call activity summary
            Intent i = new Intent(this, SummaryActivity.class);
            // This screen is not finished, so back from the summary returns to the arrival step
            // with both picks still held.
            i.putExtra("SOURCE_PARAM", source);
            i.putExtra("DEST_PARAM", dest);
            i.putExtra("REQUEST_PARAM", reqModel);
            i.putExtra("RESULT_PARAM", result);
            i.putExtra("SOURCE_ADDRESS", sourceAddress);
            i.putExtra("DEST_ADDRESS", destAddress);
            startActivity(i);
        }
    }

    /**
     * Redraws headings and reapplies the filter for whatever `state` holds, so callers must set
     * `state` first.
     */
    private void setState() {
        if(state == STATE_DEP){
            title.setText(R.string.select_addr_depart_title);
            subtitle.setText(R.string.select_addr_depart_sub);
            districtText.setText(source.getFullName());
            filterData(source.getFilterVal());
        }
        else{
            title.setText(R.string.select_addr_dest_title);
            subtitle.setText(R.string.select_addr_dest_sub);
            districtText.setText(dest.getFullName());
            filterData(dest.getFilterVal());
        }

    }
}
