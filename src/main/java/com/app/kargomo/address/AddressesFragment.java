/*
 * Shows the signed-in user's saved addresses in a swipeable, searchable list. getAddresses loads
 * the full list from UserService into data, copies it into filteredData and hands that copy to
 * AddressesAdapter; each keystroke re-filters data into a new filteredData. Swiping a row deletes
 * it on the server and at once removes it from both data and the adapter, reloading only when the
 * server reports failure. Adding or editing opens AddEditAddressActivity for a result, and a
 * RESULT_OK reply reloads the list. Loads happen only while Hawk holds a "user_token" entry.
 */
package com.app.kargomo.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.asset.NunitoRegularTypeFace;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.fragment.MainBaseFragment;
import com.app.kargomo.custom.swipe.SwipeController;
import com.app.kargomo.custom.swipe.SwipeControllerActions;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.BaseResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class AddressesFragment extends MainBaseFragment implements AddressesAdapter.AddressesListener {

    /**
     * Request code shared by the add and edit launches and checked in onActivityResult.
     */
    public static final int ADD_EDIT_ADDRESS_INTENT = 9877;

    @BindView(R.id.searchInput)
    public EditText searchInput;
    @BindView(R.id.addressesRecycler)
    public RecyclerView addressesRecycler;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;

    /**
     * Holds the full list from the last successful load and is null until then. filteredData is
     * the subset last handed to the adapter and is null until a load or a search.
     */
    private ArrayList<Address> data;
    private ArrayList<Address> filteredData;
    private AddressesAdapter adapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static AddressesFragment newInstance() {
        AddressesFragment fragment = new AddressesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addresses, container, false);
        // Binding must come before any of the @BindView fields are used below.
        ButterKnife.bind(this, view);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        addressesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AddressesAdapter(getContext(), this);
        addressesRecycler.setAdapter(adapter);

        // Pull-to-refresh reloads only when a token is stored. Otherwise the spinner it just
        // started is stopped at once, since no response would arrive to stop it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                if (Hawk.contains("user_token")) {
                    getAddresses();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);

        // Logs one analytics event each time the view is created.
        Bundle bundle = new Bundle();
        bundle.putString("adresPage", "kullanici_adres_sayfasinda");
        mFirebaseAnalytics.logEvent("adressevent", bundle);
        System.out.println("logevent adressevent");


        // The hint is one string formatted with a second, and the span goes on the second part.
        // That part draws in search_hint_color with the Nunito regular typeface and no underline.
        // onClick is empty, so the span only changes how the text looks.
        SpannableString spString = new SpannableString(getString(R.string.addresses_search_hint, getString(R.string.addresses_search_hint_sub)));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.search_hint_color));
                ds.setTypeface(NunitoRegularTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

            }
        };

        Utils.setSpan(spString, getString(R.string.addresses_search_hint_sub), clickableSpan);
        searchInput.setHint(spString);

        final SwipeController swipeController = new SwipeController(new SwipeControllerActions() {
            @Override
            public void onRightClicked(int position) {
                // The delete request is sent and the row is removed right away, without waiting.
                // Only a failed response shows its message and reloads the list, which brings the
                // row back.
                UserService.deleteAddress(adapter.getItem(position).getId(), new ServiceListener() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        if (!response.isSuccessful()) {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();

                            getAddresses();
                        }
                    }
                });
                // Must run before adapter.removeItem, because after the removal getItem(position)
                // returns the next row. Removing the item from data keeps it gone when the search
                // text changes later.
                data.remove(adapter.getItem(position));
                adapter.removeItem(position);
            }
        }, getContext());

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(addressesRecycler);

        // Calls the swipe controller on every draw pass of the recycler so it can paint on the
        // same canvas.
        addressesRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the empty text set by onClear.
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only while the adapter list is empty, which holds before the first setData,
        // because every setData call appends the add-button row.
        if (Hawk.contains("user_token"))
            if (adapter.getData() != null && adapter.getData().size() == 0) {
                getAddresses();
            }
    }

    private void getAddresses() {
        swipeRefreshLayout.setRefreshing(true);
        UserService.getAddresses(new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.isSuccessful()) {
                    data = (ArrayList<Address>) response.getData();
                    // filteredData is a separate list, so later filtering never changes data.
                    filteredData = new ArrayList<>();
                    filteredData.addAll(data);
                    adapter.setData(filteredData);

                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();

                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Lowercases the query and keeps each address whose name, first or second address line, or
     * phone contains it; null fields are skipped. For example, "Ofis" becomes "ofis" and matches
     * the name "Ev Ofisi". The query also goes to the adapter, so typed text with no matches shows
     * only the add button, not the empty row.
     */
    private void filterData(String val) {
        if (filteredData != null) {
            filteredData = new ArrayList<>();
            final String query = val.toLowerCase();
            adapter.setFilter(query);
            filteredData.clear();
            if (TextUtils.isEmpty(query)) {
                filteredData.addAll(data);
            } else {
                for (Address address : data) {
                    if ((address.getName() != null && address.getName().toLowerCase().contains(query)) ||
                            (address.getAddressLine1() != null && address.getAddressLine1().toLowerCase().contains(query)) ||
                            (address.getAddressLine2() != null && address.getAddressLine2().toLowerCase().contains(query)) ||
                            (address.getPhone() != null && address.getPhone().toLowerCase().contains(query))) {
                        filteredData.add(address);
                    }
                }
            }
            adapter.setData(filteredData);
        } else {
            // Reached before any load or search, when data may still be null.
            filteredData = new ArrayList<>();
            final String query = val.toLowerCase();
            adapter.setFilter(query);
            if (TextUtils.isEmpty(query)) {
                // With data still null, addAll throws and the message is printed. The adapter then
                // gets an empty list and shows the empty row and the add button.
                try {
                    filteredData.addAll(data);
                } catch (Exception e) {
                    System.out.println("Something went wrong.");
                }
            } else if (data != null) {
                // Addresses may not be loaded yet while the user is typing
                for (Address address : data) {
                    if ((address.getName() != null && address.getName().toLowerCase().contains(query)) ||
                            (address.getAddressLine1() != null && address.getAddressLine1().toLowerCase().contains(query)) ||
                            (address.getAddressLine2() != null && address.getAddressLine2().toLowerCase().contains(query)) ||
                            (address.getPhone() != null && address.getPhone().toLowerCase().contains(query))) {
                        filteredData.add(address);
                    }
                }
            }
            adapter.setData(filteredData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply under this request code reloads the list; a cancelled screen
        // keeps the current rows.
        if (requestCode == ADD_EDIT_ADDRESS_INTENT && resultCode == Activity.RESULT_OK) {
            getAddresses();
        }
    }

    @Override
    public void onAdd() {
        startActivityForResult(new Intent(getActivity(), AddEditAddressActivity.class), ADD_EDIT_ADDRESS_INTENT);
    }

    @Override
    public void onEdit(int pos, Address item) {
        Intent intent = new Intent(getActivity(), AddEditAddressActivity.class);
        // Sends the address and, separately, its id; onAdd sends neither, and that is the only
        // difference between the two launches.
        intent.putExtra("ADDRESS_PARAM", item);
        intent.putExtra("ADDRESS_ID_PARAM", item.getId());
        startActivityForResult(intent, ADD_EDIT_ADDRESS_INTENT);
    }

    @Override
    public void onClear() {
        super.onClear();
        // Setting empty text fires the TextWatcher, so filterData runs with an empty query and
        // every loaded address is shown again.
        searchInput.setText("");
    }
}
