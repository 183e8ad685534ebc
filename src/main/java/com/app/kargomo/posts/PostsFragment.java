/*
 * Shows the user's shipments in a list split into an in-progress section and a delivered section,
 * with search, pull-to-refresh and swipe-to-delete. Each reload runs in two stages. First,
 * getExternalPostData fetches externally tracked cargos and sorts them into the shared waiting and
 * done buckets. Then getData adds the app's own posts to those buckets, builds the sectioned list
 * with header rows, rewrites the dates and hands the list to the adapter. A reload counter ties
 * each callback to the reload that started it, so an older reload's answers are dropped. Detail,
 * cancel and additional-payment callbacks from the adapter and the detail sheet either open
 * screens or start a reload.
 */
package com.app.kargomo.posts;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.kargomo.ExternalCargoTracking.ExternalCargoIApi;
import com.app.kargomo.ExternalCargoTracking.RequestCargo.ExternalCargoDelete;
import com.app.kargomo.ExternalCargoTracking.ResponseCargo.CargoCreatedResponse;
import com.app.kargomo.ExternalCargoTracking.ResponseCargo.CargoResponseItem;
import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.asset.NunitoRegularTypeFace;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.custom.fragment.MainBaseFragment;
import com.app.kargomo.custom.swipe.SwipeControllerActions;
import com.app.kargomo.custom.swipe.SwipeControllerExternalCargo;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.UserPost;
import com.app.kargomo.wizard.PaymentActivity;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the adapter's row listener and the detail sheet's listener, so row taps, cancellations
 * and payment requests all come back here.
 */
public class PostsFragment extends MainBaseFragment implements MyPostsAdapter.PostsListener,
        CargoDetailSheet.CargoDetailListener {

    @BindView(R.id.postsRecycler)
    public RecyclerView postsRecycler;
    @BindView(R.id.searchInput)
    public EditText searchInput;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;
    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Full list the screen shows, header rows included. getData rebuilds it on each reload, and
     * filterData reads from it.
     */
    private ArrayList<UserPost> data;
    /**
     * Subset of data that matches the search text. It is cleared and refilled on every edit of the
     * search box.
     */
    private ArrayList<UserPost> filteredData;
    private MyPostsAdapter adapter;

    /**
     * Last detail sheet opened, kept so that a successful additional payment can dismiss it in
     * onActivityResult.
     */
    private CargoDetailSheet detailSheet;

    /**
     * Section buckets. getExternalPostData resets them at the start of each reload and fills them
     * with external cargos; getData then appends the app's posts, so within a section the external
     * cargos come first.
     */
    ArrayList<UserPost> waiting = new ArrayList<>();
    ArrayList<UserPost> done = new ArrayList<>();
    ArrayList<UserPost> cancelled = new ArrayList<>();

    // Counts the reloads; the answers of a reload that a newer one has replaced are dropped, so
    // two reloads never fill the same lists.
    private int reloads;

    /**
     * The arguments bundle is attached empty; the fragment reads no arguments.
     */
    public static PostsFragment newInstance() {

        Bundle args = new Bundle();

        PostsFragment fragment = new PostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so that filterData has lists to work on even before the first load
        // completes.
        data = new ArrayList<>();
        filteredData = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posts, container, false);

        // The bound views below are null until this runs, so the setup must follow it.
        ButterKnife.bind(this, view);

        postsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyPostsAdapter(getContext(), this);
        postsRecycler.setAdapter(adapter);


        // Swiping a row reveals a button whose click is reported here with the adapter position of
        // that row.
        SwipeControllerExternalCargo swipeController = new SwipeControllerExternalCargo(new SwipeControllerActions() {


            @Override
            public void onRightClicked(int position) {

                // Only rows carrying an external cargo id can be deleted by swiping. Header rows
                // and the app's own posts fall through with no effect. The position indexes the
                // list the adapter shows, filtered or not.
                if (!TextUtils.isEmpty(adapter.getItem(position).getExt_cargo_id())) {
                    //yanlışlıkla eklenen dış kargo takip no silme

                    loadingContainer.setVisibility(View.VISIBLE);

                    // Uses Retrofit's default HTTP client, not the longer timeouts that the list
                    // load sets up.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://api.shipping-portal.example/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    ExternalCargoIApi iApi = retrofit.create(ExternalCargoIApi.class);
                    // The row's external cargo id is sent in the request body to identify which
                    // record to delete.
                    Call<CargoCreatedResponse> callPost = iApi.deleteCargo(new ExternalCargoDelete(adapter.getItem(position).getExt_cargo_id()));
                    callPost.enqueue(new Callback<CargoCreatedResponse>() {
                        @Override
                        public void onResponse(Call<CargoCreatedResponse> call, Response<CargoCreatedResponse> response) {

                            if (response.isSuccessful()) {

                                // The outer catch also covers a null body or a null status, which
                                // leave the list unchanged and end as a failure below.
                                try {
                                    // Only a body status of "success" counts as deleted. Any other
                                    // status falls through to onDeleteFailed.
                                    if (response.body().getStatus().equals("success")) {

                                        //refresh posts fragment
                                        try {
                                            // After a successful delete, the whole list is
                                            // reloaded rather than the one row removed. The
                                            // overlay stays up until getData hides it.
                                            getExternalPostData();
                                        } catch (Exception e) {
                                            Toast.makeText(getContext(), getContext().getString(R.string.ResponseError), Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    }
                                } catch (Exception e) {

                                }

                            }
                            // Reached on a non-2xx response, on a status other than "success", or
                            // when reading the body threw.
                            onDeleteFailed();
                        }

                        @Override
                        public void onFailure(Call<CargoCreatedResponse> call, Throwable t) {
                            onDeleteFailed();
                        }
                    });
                }
            }
        }, getContext());

        // Without attaching the helper, swipe gestures on rows would not reach the controller.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(postsRecycler);

        // This decoration's onDraw runs on every draw pass of the RecyclerView, which lets the
        // controller paint the revealed swipe button beneath the rows.
        postsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeController.onDraw(c);
            }
        });


        // The hint text is a format string with the sub-string inserted into it. The span is meant
        // to restyle only that inserted part.
        SpannableString subSpannable = new SpannableString(getString(R.string.posts_track_new_hint, getString(R.string.posts_track_new_hint_sub)));
        Utils.setSpan(subSpannable, getString(R.string.posts_track_new_hint_sub), new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default link drawing runs first, and the colour, typeface and underline set
                // after it override those defaults.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.search_hint_color));
                ds.setTypeface(NunitoRegularTypeFace.getInstance(getContext()).getTypeFace());
                ds.setUnderlineText(false);
            }
        });
        searchInput.setHint(subSpannable);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke refilters from the full list. For example, typing one more letter
                // narrows the results and deleting it widens them again, because filtering never
                // starts from the previous result.
                filterData(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is turned off at the end of getData's response handler.
                swipeRefreshLayout.setRefreshing(true);

                // A reload is started only when a user token is stored.
                if (Hawk.contains("user_token")) {

                    try {
                        getExternalPostData();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.ResponseError), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);

        // Posting defers the first load until after onCreateView has returned and the layout is
        // attached, so the refresh indicator and views can be updated by the callbacks.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                if (Hawk.contains("user_token")) {

                    try {
                        getExternalPostData();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.ResponseError), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * A delete that was refused or never answered leaves the list as it was: the overlay goes and
     * the user is told.
     */
    private void onDeleteFailed() {
        // The getContext check guards against a callback that arrives after the fragment has been
        // detached, when there is no context left for a toast.
        loadingContainer.setVisibility(View.GONE);
        if (getContext() != null) {
            Toast.makeText(getContext(), getContext().getString(R.string.ResponseError), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible, the loading overlay is shown and the list is
        // refetched, provided a user token is stored. Before the view exists there is nothing to
        // show; onCreateView loads the list then.
        if (isVisibleToUser && getView() != null) {
            if (Hawk.contains("user_token")) {

                try {
                    loadingContainer.setVisibility(View.VISIBLE);
                    getExternalPostData();
                } catch (Exception e) {
                    loadingContainer.setVisibility(View.GONE);
                    Toast.makeText(getContext(), getContext().getString(R.string.ResponseError), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Keeps every post in which at least one searched field contains the search text, ignoring
     * case. The fields searched are tracking number, carrier, destination, origin, track number,
     * company name, and the name, full name, city and district of both the pickup and the delivery
     * address.
     */
    private void filterData(String val) {
        // The key is lowercased, and each field is tested both as stored and lowercased. For
        // example, a key of "ARAS" becomes "aras", which matches a carrier stored as "Aras"
        // through its lowercased form.
        String key = val.toLowerCase();
        filteredData.clear();

        // An empty key restores the whole list, header rows included.
        if (TextUtils.isEmpty(key)) {
            filteredData.addAll(data);
        } else {
            for (UserPost p : data) {

                // Because the tests are chained with else-if, a post is added at most once, even
                // when several of its fields match.
                if (p.getExt_tracking_number() != null && (p.getExt_tracking_number().contains(key) || p.getExt_tracking_number().toLowerCase().contains(key))) {
                    filteredData.add(p);
                } else if (p.getExt_carrier() != null && (p.getExt_carrier().contains(key) || p.getExt_carrier().toLowerCase().contains(key))) {
                    filteredData.add(p);
                } else if (p.getExt_destination_location() != null && (p.getExt_destination_location().contains(key) || p.getExt_destination_location().toLowerCase().contains(key))) {
                    filteredData.add(p);
                } else if (p.getExt_origin_location() != null && (p.getExt_origin_location().contains(key) || p.getExt_origin_location().toLowerCase().contains(key))) {
                    filteredData.add(p);
                } else if (p.getTrackNo() != null && (p.getTrackNo().contains(key) || p.getTrackNo().toLowerCase().contains(key))) {
                    filteredData.add(p);
                } else if (p.getCompany() != null && p.getCompany().getName() != null && (p.getCompany().getName().contains(key) || p.getCompany().getName().toLowerCase().contains(key))) {
                    filteredData.add(p);
                } else if (p.getPickupAddress() != null && ((p.getPickupAddress().getFullName() != null && (p.getPickupAddress().getFullName().contains(key) || p.getPickupAddress().getFullName().toLowerCase().contains(key))) ||
                        (p.getPickupAddress().getName() != null && (p.getPickupAddress().getName().contains(key) || p.getPickupAddress().getName().toLowerCase().contains(key))) ||
                        (p.getPickupAddress().getCity() != null && (p.getPickupAddress().getCity().contains(key) || p.getPickupAddress().getCity().toLowerCase().contains(key))) ||
                        (p.getPickupAddress().getDistrict() != null && (p.getPickupAddress().getDistrict().contains(key) || p.getPickupAddress().getDistrict().toLowerCase().contains(key)))
                )) {
                    filteredData.add(p);
                } else if (p.getDeliveryAddress() != null && ((p.getDeliveryAddress().getFullName() != null && (p.getDeliveryAddress().getFullName().contains(key) || p.getDeliveryAddress().getFullName().toLowerCase().contains(key))) ||
                        (p.getDeliveryAddress().getName() != null && (p.getDeliveryAddress().getName().contains(key) || p.getDeliveryAddress().getName().toLowerCase().contains(key))) ||
                        (p.getDeliveryAddress().getCity() != null && (p.getDeliveryAddress().getCity().contains(key) || p.getDeliveryAddress().getCity().toLowerCase().contains(key))) ||
                        (p.getDeliveryAddress().getDistrict() != null && (p.getDeliveryAddress().getDistrict().contains(key) || p.getDeliveryAddress().getDistrict().toLowerCase().contains(key)))
                )) {
                    filteredData.add(p);
                }
            }

        }
        // Only the adapter receives the filtered list; data still holds the full list for the next
        // search.
        adapter.setData(filteredData);
    }

    /**
     * First stage of a reload: fetches external cargos into the buckets, then always hands over to
     * getData, except when a successful response has no body.
     */
    private void getExternalPostData() {

        // The incremented counter identifies this reload. Its callbacks, and those of the getData
        // call it leads to, compare against this value.
        final int reload = ++reloads;
        // New lists rather than clearing the old ones, so the buckets start empty for this reload.
        waiting = new ArrayList<>();
        done = new ArrayList<>();
        cancelled = new ArrayList<>();

        // The list request allows a 1-minute connect and 90 seconds each for reads and writes.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shipping-portal.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ExternalCargoIApi iApi = retrofit.create(ExternalCargoIApi.class);
        // The request is keyed by the value stored under the Hawk key "0".
        Call<ArrayList<CargoResponseItem>> callPost = iApi.getExternalPostData(Hawk.get("0"));

        callPost.enqueue(new Callback<ArrayList<CargoResponseItem>>() {
            @Override
            public void onResponse(Call<ArrayList<CargoResponseItem>> call, Response<ArrayList<CargoResponseItem>> response) {

                // A newer reload has started since this request was sent, so this answer is
                // discarded.
                if (reload != reloads) {
                    return;
                }
                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        ArrayList<CargoResponseItem> myPostData;
                        myPostData = response.body();

                        if (myPostData.size() > 0) {

                            for (CargoResponseItem cargo : myPostData) {

                                // The slugs delivered, error and unknown go to the delivered
                                // section. Every other slug goes to in progress and is flagged for
                                // refresh.
                                if (cargo.getStatusSlug().equals("delivered") || cargo.getStatusSlug().equals("error") || cargo.getStatusSlug().equals("unknown")) {

                                    UserPost post = new UserPost();
                                    post.setExt_tracking_number(cargo.getCode());
                                    post.setExt_cargo_id(cargo.getId());
                                    post.setExt_cargo_status(cargo.getStatusSlug());
                                    post.setExt_carrier(cargo.getCompanySlug());
                                    post.setExt_destination_location(cargo.getReceiver());
                                    post.setExt_origin_location(cargo.getSender());
                                    // The delivered date serves as both the updated-at value and,
                                    // further down, the creation date.
                                    post.setExt_updated_at(cargo.getDeliveredDate());
                                    post.setExt_user_id(cargo.getUser_id());

                                    SimpleDateFormat f = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
                                    SimpleDateFormat fInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                                    SimpleDateFormat fInput2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                                    try {
                                        // SimpleDateFormat.parse(String) reads from the start of
                                        // the text and ignores anything after the pattern, so a
                                        // value with a trailing Z also parses. A parse failure or
                                        // a null date leaves the estimated delivery date unset.
                                        Date date = fInput2.parse(cargo.getDeliveredDate());
                                        post.setExt_est_delivery_date(f.format(date));
                                    } catch (Exception e) {

                                    }

                                    // The raw date string is stored here; getData later reformats
                                    // it with the same input pattern.
                                    post.setCreatedAt(cargo.getDeliveredDate());
                                    post.setExternalCargo(true);

                                    done.add(post);
                                } else {

                                    UserPost post = new UserPost();
                                    // Only in-progress external cargos carry this flag; delivered
                                    // ones are left without it.
                                    post.setExternalCargoRefresh(true);
                                    post.setExt_tracking_number(cargo.getCode());
                                    post.setExt_cargo_id(cargo.getId());
                                    post.setExt_cargo_status(cargo.getStatusSlug());
                                    post.setExt_carrier(cargo.getCompanySlug());
                                    post.setExt_destination_location(cargo.getReceiver());
                                    post.setExt_origin_location(cargo.getSender());
                                    post.setExt_updated_at(cargo.getDeliveredDate());
                                    post.setExt_user_id(cargo.getUser_id());

                                    SimpleDateFormat f = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
                                    SimpleDateFormat fInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                                    SimpleDateFormat fInput2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                                    try {
                                        Date date = fInput2.parse(cargo.getDeliveredDate());
                                        post.setExt_est_delivery_date(f.format(date));
                                    } catch (Exception e) {

                                    }

                                    post.setCreatedAt(cargo.getDeliveredDate());
                                    post.setExternalCargo(true);

                                    waiting.add(post);
                                }
                            }

                            // The app's own posts are added next, after the external ones in each
                            // bucket.
                            getData();

                        } else {
                            // An empty external list still goes on to load the app's posts.
                            getData();
                        }
                    }

                } else {
                    // A non-2xx answer still goes on to load the app's posts, so the screen shows
                    // them without the external cargos.
                    getData();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CargoResponseItem>> call, Throwable t) {
                if (reload != reloads) {
                    return;
                }
                // A network failure also falls back to loading only the app's posts.
                getData();
            }
        });

    }


    /**
     * Second stage of a reload: adds the app's posts to the buckets, builds the sectioned list and
     * updates the views.
     */
    private void getData() {

        swipeRefreshLayout.setRefreshing(true);

        // New lists are made here; the adapter keeps showing the previous list until setData is
        // called below.
        data = new ArrayList<>();
        filteredData = new ArrayList<>();

        // Captured without incrementing, so this request belongs to the same reload as the
        // external request that led to it.
        final int reload = reloads;
        UserService.getCargos(new ServiceListener() {
            @Override
            public void onResponse(BaseResponse response) {

                if (reload != reloads) {
                    return;
                }
                if (response.isSuccessful()) {
                    ArrayList<UserPost> posts = (ArrayList<UserPost>) response.getData();

                    // The overlay is hidden as soon as any posts arrive, before the list is built.
                    if (posts != null && posts.size() > 0) {
                        loadingContainer.setVisibility(View.GONE);
                        for (UserPost post : posts) {

                            // Both kinds of cancellation are shown in the delivered section.
                            if (post.getStatus() == UserPost.CANCELLED) {
                                done.add(post);
                            } else if (post.getStatus() == UserPost.COMPANY_CANCELLED) {
                                done.add(post);
                            } else if (post.getStatus() > UserPost.PAYMENT_APPROVED) {

                                if (post.getStatus() != UserPost.DELIVERED)
                                    waiting.add(post);
                                else
                                    done.add(post);

                            }
                        }
                    }

                    // Each section gets a header row only if it has entries, so an empty section
                    // shows no title.
                    if (waiting.size() > 0) {
                        UserPost header = new UserPost();
                        header.setRecyclerType(UserPost.TYPE_HEADER);
                        header.setTitle(getString(R.string.posts_header_in_progress));
                        data.add(header);
                        data.addAll(waiting);
                    }

                    // The cancelled bucket is appended after done under the same delivered header.
                    if (done.size() > 0 || cancelled.size() > 0) {
                        UserPost header = new UserPost();
                        header.setRecyclerType(UserPost.TYPE_HEADER);
                        header.setTitle(getString(R.string.posts_header_delivered));
                        data.add(header);
                        data.addAll(done);
                        data.addAll(cancelled);
                    }

                    // Dates are rewritten in place to the display pattern. For example, a value in
                    // the form yyyy-MM-ddTHH:mm:ss becomes day, full month name, year and time in
                    // the device locale.
                    if (data.size() > 0) {
                        SimpleDateFormat f = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
                        SimpleDateFormat fInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                        SimpleDateFormat fInput2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                        Date date;
                        for (int i = 0; i < data.size(); i++) {
                            // External cargos carry dates without the literal Z, while the app's
                            // posts are parsed with a trailing literal Z.
                            boolean isImportedPost = data.get(i).getExternalCargo();
                            try {
                                if (isImportedPost) {
                                    date = fInput2.parse(data.get(i).getCreatedAt());
                                    data.get(i).setCreatedAt(f.format(date));
                                } else {
                                    date = fInput.parse(data.get(i).getCreatedAt());
                                    data.get(i).setCreatedAt(f.format(date));
                                }
                            } catch (Exception e) {
                                // A value that fails to parse keeps its raw string; header rows,
                                // which have no date, end up here.
                                continue;
                            }
                        }
                        adapter.setData(data);
                        loadingContainer.setVisibility(View.GONE);
                        // Clears the stored UPDATE_POSTS flag once a list has been shown.
                        Hawk.put("UPDATE_POSTS", false);

                        emptyView.setVisibility(View.GONE);
                        postsRecycler.setVisibility(View.VISIBLE);
                        // Runs after setData, so the RecyclerView redraws every row from the new
                        // list.
                        adapter.notifyDataSetChanged();

                    } else {
                        //empty
                        loadingContainer.setVisibility(View.GONE);
                        // With no rows at all, the empty view replaces the list.
                        emptyView.setVisibility(View.VISIBLE);
                        postsRecycler.setVisibility(View.GONE);
                    }
                } else {
                    // On failure, the adapter keeps the list it already had.
                    Toast.makeText(getContext(), "...", Toast.LENGTH_SHORT).show();
                }

                // Reached on every branch of the response, so the spinner stops whether or not the
                // list changed.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ADDITIONAL_REQUEST is the request code used by additionalPayment. RESULT_ERROR is the
        // error result, which may carry a message under "MSG_EXTRA".
        if (requestCode == CargoDetailSheet.ADDITIONAL_REQUEST) {
            // A successful payment reloads the list so the paid cargo's new state appears, then
            // closes the sheet it was started from.
            if (resultCode == Activity.RESULT_OK) {

                Toast.makeText(getContext(), R.string.sheet_additional_success, Toast.LENGTH_LONG).show();

                try {
                    getExternalPostData();
                } catch (Exception e) {
                    Toast.makeText(getContext(), getContext().getString(R.string.ResponseError), Toast.LENGTH_SHORT).show();
                }

                if (detailSheet != null) {
                    detailSheet.dismiss();
                }
            } else if (resultCode == PaymentActivity.RESULT_ERROR) {

                String errorMsg = "";

                if (data != null && data.getExtras() != null) {
                    // getStringExtra can return null, and TextUtils.isEmpty treats null as empty,
                    // so a missing message falls back to the generic error.
                    errorMsg = data.getStringExtra("MSG_EXTRA");
                }

                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), R.string.error_generic, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onDetail(UserPost post) {

        // A new sheet is made for each tap, with this fragment as its listener. The reference
        // replaces any earlier sheet.
        detailSheet = new CargoDetailSheet(post, this);
        // Using the child fragment manager ties the sheet's lifecycle to this fragment.
        detailSheet.show(getChildFragmentManager(), detailSheet.getTag());
    }

    @Override
    public void onCancelled() {

        // After a cancellation the list is reloaded so the post moves to its new section, provided
        // a user token is stored.
        if (Hawk.contains("user_token")) {

            try {
                getExternalPostData();
            } catch (Exception e) {
                Toast.makeText(getContext(), getContext().getString(R.string.ResponseError), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void additionalPayment(UserPost post) {

        Intent intent = new Intent(getActivity(), CardsActivity.class);
        // Opens card selection for an additional payment on this cargo. The result comes back in
        // onActivityResult under ADDITIONAL_REQUEST.
        intent.putExtra("TYPE_PARAM", CardsActivity.TYPE_ADDITIONAL);
        // The app's own post id is sent, not the external cargo id.
        intent.putExtra("CARGO_ID_PARAM", post.getId());
        intent.putExtra("SELECT_PARAM", true);

        startActivityForResult(intent, CargoDetailSheet.ADDITIONAL_REQUEST);
    }

    @Override
    public void onClear() {
        super.onClear();

        // Clearing the text fires the TextWatcher, so filterData runs with an empty key and the
        // full list is shown again.
        searchInput.setText("");
    }

}
