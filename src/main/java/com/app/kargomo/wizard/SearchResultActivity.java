/*
 * Shows priced delivery options for a route between two map points and lets the user refine them
 * before continuing. The source and destination come from the launching intent, while the shipped
 * items and sending date are read from shared state in KargomoApplication. Every change to pickup
 * mode, delivery mode, delivery type or an extra option rebuilds a CalculatePriceRequest in
 * getData and sends it through UserService.calculatePrice. The returned PriceResult list is sorted
 * by the current sort type and handed to PriceOptionsAdapter. Choosing a result opens
 * SelectAddressActivity when a "user_token" is stored in Hawk, and shows a login prompt otherwise.
 * A bottom sheet lists the items one unit per entry, and leaving the screen restores the
 * quantities recorded when it opened.
 */
package com.app.kargomo.wizard;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import com.app.kargomo.Intro.TinyDB;
import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.asset.NunitoRegularTypeFace;
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.login.LoginActivity;
import com.app.kargomo.model.request.CalculatePriceRequest;
import com.app.kargomo.model.request.RequestLatLng;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.Post;
import com.app.kargomo.model.response.PostTypeItem;
import com.app.kargomo.model.response.PriceResult;
import com.github.library.bubbleview.BubbleTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import io.alterac.blurkit.BlurLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

public class SearchResultActivity extends AppCompatActivity {

    /**
     * These three values are the only ones sortType takes. sortData has branches for price and
     * speed only, so under SORT_DISTANCE its comparator returns 0 for every pair and the list
     * keeps its current order.
     */
    public static final int SORT_PRICE = 0;
    public static final int SORT_DISTANCE = 1;
    public static final int SORT_SPEED = 2;

    /**
     * Both are filled from the "SOURCE_PARAM" and "DEST_PARAM" extras. getData and setModel read
     * their coordinates without a null check, so the screen needs both extras present.
     */
    private MapSearchItem source;
    private MapSearchItem dest;
    private PriceOptionsAdapter adapter;
    @BindView(R.id.optionsRecycler)
    public RecyclerView recycler;

    /**
     * These three selections start as address pickup, address delivery and standard type, and they
     * are copied into every request. The click handlers change them one at a time and then fetch
     * prices again.
     */
    private int pickup = CalculatePriceRequest.PICKUP_ADDRESS;
    private int delivery = CalculatePriceRequest.DELIVERY_ADDRESS;
    private int deliveryType = CalculatePriceRequest.TYPE_STANDARD;
    /**
     * Holds the option codes the user has switched on. Each toggle handler decides between select
     * and deselect only by checking whether its code is in this list, so the list is the single
     * source of that state.
     */
    private ArrayList<Integer> options = new ArrayList<>();
    /**
     * Holds one entry for each unit of each post, not one entry per post. getActiveCount counts
     * over this list.
     */
    private ArrayList<PostTypeItem> postsData = new ArrayList<>();
    /**
     * Holds the last non-empty successful response. sortData reorders it in place, and
     * onSortButton opens the sort popup only when it has items.
     */
    ArrayList<PriceResult> respData = new ArrayList<>();
    CardView sticky_cw;
    LinearLayout ek_servisler;
    private int sortType = SORT_PRICE;

    @BindView(R.id.postsRecycler)
    public RecyclerView postsRecycler;
    private SearchPostsAdapter postsAdapter;

    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;

    private CalculatePriceRequest reqModel;

    @BindView(R.id.pickupAddressButton)
    public TextView pickupAddressButton;
    @BindView(R.id.pickupBranchutton)
    public TextView pickupBranchutton;

    @BindView(R.id.deliveryAddressButton)
    public TextView deliveryAddressButton;
    @BindView(R.id.deliveryBranchButton)
    public TextView deliveryBranchButton;

    @BindView(R.id.deliveryNormalButton)
    public TextView deliveryNormalButton;
    @BindView(R.id.deliverySharedButton)
    public TextView deliverySharedButton;

    @BindView(R.id.deliveryExpressButton)
    public TextView deliveryExpressButton;
    @BindView(R.id.deliverySamedayButton)
    public TextView deliverySamedayButton;
    @BindView(R.id.deliveryStandardButton)
    public TextView deliveryStandardButton;

    @BindView(R.id.boxButton)
    public View boxButton;
    @BindView(R.id.boxIcon)
    public ImageView boxIcon;
    @BindView(R.id.boxText)
    public TextView boxText;

    @BindView(R.id.envelopeButton)
    public View envelopeButton;
    @BindView(R.id.envelopeIcon)
    public ImageView envelopeIcon;
    @BindView(R.id.envelopeText)
    public TextView envelopeText;

    @BindView(R.id.returnButton)
    public View returnButton;
    @BindView(R.id.returnIcon)
    public ImageView returnIcon;
    @BindView(R.id.returnText)
    public TextView returnText;

    @BindView(R.id.airbagButton)
    public View airbagButton;
    @BindView(R.id.airbagIcon)
    public ImageView airbagIcon;
    @BindView(R.id.airbagText)
    public TextView airbagText;

    @BindView(R.id.smsButton)
    public View smsButton;
    @BindView(R.id.smsIcon)
    public ImageView smsIcon;
    @BindView(R.id.smsText)
    public TextView smsText;

    @BindView(R.id.signButton)
    public View signButton;
    @BindView(R.id.signIcon)
    public ImageView signIcon;
    @BindView(R.id.signText)
    public TextView signText;

    @BindView(R.id.insuranceButton)
    public View insuranceButton;
    @BindView(R.id.insuranceIcon)
    public ImageView insuranceIcon;
    @BindView(R.id.insuranceText)
    public TextView insuranceText;

    @BindView(R.id.coldButton)
    public View coldButton;
    @BindView(R.id.coldIcon)
    public ImageView coldIcon;
    @BindView(R.id.coldText)
    public TextView coldText;

    @BindView(R.id.liquidButton)
    public View liquidButton;
    @BindView(R.id.liquidIcon)
    public ImageView liquidIcon;
    @BindView(R.id.liquidText)
    public TextView liquidText;

    @BindView(R.id.sortButton)
    public View sortButton;
    @BindView(R.id.sortText)
    public TextView sortText;

    @BindView(R.id.optionsContainer)
    public View optionsContainer;

    @BindView(R.id.typeContainer)
    public View typeContainer;
    @BindView(R.id.typeSharedContainer)
    public View typeSharedContainer;

    /**
     * Three modes chosen in setOptions from the post types. They select which labels, icons and
     * containers are shown, and which option codes the toggle handlers send.
     */
    private final int ADDED_POST_DEFAULT = 0;
    private final int ADDED_POST_NAVLUN = 1;
    private final int ADDED_POST_FURNITURE = 2;

    private int addedPostType = ADDED_POST_DEFAULT;

    @BindView(R.id.blurLayout)
    public BlurLayout blurLayout;
    /**
     * This is assigned near the end of onCreate, after the posts adapter listener that uses it has
     * been created. The listener only reads it when the user taps, so it is set by then.
     */
    private BottomSheetBehavior sheetBehavior;
    @BindView(R.id.blurContainer)
    public View blurContainer;
    @BindView(R.id.bottomView)
    public View bottomView;
    @BindView(R.id.countFab)
    public FloatingActionButton countFab;
    @BindView(R.id.countText)
    public TextView countText;

    @BindView(R.id.addressContainer)
    public View addressContainer;

    @BindView(R.id.selectedDate)
    public TextView selectedDateText;

    @BindView(R.id.selectCargoFirm)
    public BubbleTextView selectCargoFirm;

    @BindView(R.id.optLeftGradient)
    public View optLeftGradient;
    @BindView(R.id.optRightGradient)
    public View optRightGradient;

    @BindView(R.id.optionsScrollView)
    public HorizontalScrollView optionsScrollView;

    /**
     * dateFormat formats the sending date sent to the server as year-month-day. viewFormat formats
     * the same date for display as day-month-year.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private DateFormat viewFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    /**
     * These flags match the scroll state at start: at position 0 there is nothing to the left and
     * more content to the right. The flags ensure each fade animation starts only when the
     * visibility actually changes, not on every scroll event.
     */
    private boolean leftGradientVisible = false;
    private boolean rightGradientVisible = true;
    TinyDB tinyDB;

    /**
     * The steps in onCreate run in a required order. Views are bound before setOptions changes
     * them, and the posts adapter exists before the first getData call reads its active posts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);


        ek_servisler = findViewById(R.id.ek_servisler);

        tinyDB = new TinyDB(this);
        // requireNonNull throws at once if the system returns no telephony service, rather than
        // failing later at getPhoneType.
        TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        Objects.requireNonNull(manager);
        int phoneType = manager.getPhoneType();

        // PHONE_TYPE_NONE means the device has no telephony radio
        if(phoneType==TelephonyManager.PHONE_TYPE_NONE){

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity= Gravity.CENTER;
            ek_servisler.setLayoutParams(params);
        }else {

            // Any phone type other than none keeps the extra-services row full width but aligned
            // to the left.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity= Gravity.LEFT;
            ek_servisler.setLayoutParams(params);
        }



        // Both extras are read only when the intent has any extras. Otherwise source and dest stay
        // null.
        if(getIntent() != null && getIntent().getExtras() != null){
            source = (MapSearchItem) getIntent().getSerializableExtra("SOURCE_PARAM");
            dest = (MapSearchItem) getIntent().getSerializableExtra("DEST_PARAM");
        }

        // Records each post's quantity at entry. onBackPressed writes these values back through
        // clearPostQuantities.
        for(Post post : KargomoApplication.posts){
            post.setOriginalQuantity(post.getQuantity());
        }

        // This must run before the first request, because it sets addedPostType and with it the
        // option codes the toggles will use.
        setOptions();

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // When a price row is tapped, the request model is rebuilt from the current selections and
        // passed on together with the chosen result and both endpoints.
        adapter = new PriceOptionsAdapter(SearchResultActivity.this, new PriceOptionsAdapter.PriceOptionListener() {
            @Override
            public void onOptionSelected(PriceResult result) {
                setModel();
                // The presence of a stored "user_token" key is the only test for being logged in
                // here. Without it the user sees a login prompt instead of moving on.
                if (Hawk.contains("user_token")) {
                    Intent intent = new Intent(SearchResultActivity.this, SelectAddressActivity.class);
                    intent.putExtra("SOURCE_PARAM", SearchResultActivity.this.source);
                    intent.putExtra("DEST_PARAM", SearchResultActivity.this.dest);
                    intent.putExtra("REQUEST_PARAM", SearchResultActivity.this.reqModel);
                    intent.putExtra("RESULT_PARAM", result);
                    startActivity(intent);
                }else{
                    showLoginDialog();
                }
            }
        });
        recycler.setAdapter(adapter);

        // The item strip scrolls horizontally and is not reversed.
        postsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // onShowClicked runs when the user confirms the item selection in the sheet. It refreshes
        // the count badge, hides the sheet and fetches prices for the new set of active items.
        postsAdapter = new SearchPostsAdapter(this, new SearchPostsAdapter.SearchPostsAdapterListener() {
            @Override
            public void onShowClicked() {
                countText.setText(Integer.toString(getActiveCount()));
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                getData();
            }

            @Override
            public void onError() {
                Utils.showDialog(getString(R.string.items_disable_err_title), getString(R.string.items_disable_err_desc), SearchResultActivity.this);
            }
        });

        // Each post is expanded into one PostTypeItem per unit. For example, a post with quantity
        // 3 followed by one with quantity 1 gives four entries. A post with quantity 0 adds none.
        for(int i = 0; i < KargomoApplication.posts.size(); i ++){
            Post post = KargomoApplication.posts.get(i);
            for(int j = 0; j < post.getQuantity(); j++){
                PostTypeItem item = new PostTypeItem();
                item.setPost(KargomoApplication.posts.get(i));
                postsData.add(item);
            }
        }
        postsAdapter.setData(postsData);
        postsRecycler.setAdapter(postsAdapter);

        // This first fetch uses the default pickup, delivery, type and an empty option list.
        getData();

        countFab.show();
        countText.setVisibility(View.VISIBLE);
        countText.setText(Integer.toString(getActiveCount()));

        // The sheet starts hidden and may be hidden again later, so only the count button opens
        // it.
        sheetBehavior = BottomSheetBehavior.from(bottomView);
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // The date label is only set when a date has been chosen. Otherwise it keeps its layout
        // text.
        if (KargomoApplication.selectedDate != null) {
            selectedDateText.setText(viewFormat.format(KargomoApplication.selectedDate));
        }

        // View.setOnScrollChangeListener exists only from API 23. On older devices the edge
        // gradients keep their initial state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            optionsScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // The left gradient fades in once the strip has moved away from the start. It
                    // fades out when scrollX drops below 10 pixels.
                    if (scrollX > 0 && !leftGradientVisible) {
                        optLeftGradient.setAlpha(0f);
                        optLeftGradient.animate().alpha(1.f).setDuration(200);
                        leftGradientVisible = true;
                    } else if (scrollX < 10 && leftGradientVisible){
                        optLeftGradient.setAlpha(1.f);
                        optLeftGradient.animate().alpha(0.f).setDuration(200);
                        leftGradientVisible = false;
                    }

                    // canScrollHorizontally(1) reports whether more content remains to the right.
                    // The right gradient is hidden once the end is reached and shown again when
                    // the user scrolls back.
                    if (!v.canScrollHorizontally(1) && rightGradientVisible) {
                        optRightGradient.setAlpha(1.f);
                        optRightGradient.animate().alpha(0.f).setDuration(200);
                        rightGradientVisible = false;
                    } else if (v.canScrollHorizontally(1) && !rightGradientVisible){
                        optRightGradient.setAlpha(0.f);
                        optRightGradient.animate().alpha(1.f).setDuration(200);
                        rightGradientVisible = true;
                    }
                }
            });
        }
    }

    /**
     * This is a single-button dialog. Only onYes acts. onNo does nothing, so dismissing it leaves
     * the user on the results.
     */
    private void showLoginDialog(){
        Utils.showDialog(getString(R.string.search_result_login_title), getString(R.string.search_result_login_msg), getString(R.string.search_result_login_btn), this, KargomoDialogFragment.TYPE_SINGLE, new KargomoDialogFragment.KargomoDialogListener() {
            @Override
            public void onYes() {
                Intent intent = new Intent(SearchResultActivity.this, LoginActivity.class);
                intent.putExtra("IN_APP_LOGIN", true);
                // The login screen is started for a result with request code 16542. The
                // IN_APP_LOGIN flag is passed to it.
                startActivityForResult(intent, 16542);
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * Resets the mode to default before it scans the posts.
     */
    private void setOptions(){
        addedPostType = ADDED_POST_DEFAULT;
        // Each post overwrites the mode, so the last post with a type from 1 to 5 decides the
        // outcome. Types outside that range leave the previous value. For example, post types 4
        // then 1 give DEFAULT, while types 1 then 5 give NAVLUN.
        for(Post post : KargomoApplication.posts){
            if(post.getType() == 1 || post.getType() == 2 || post.getType() == 3){
                addedPostType = ADDED_POST_DEFAULT;
            } else if(post.getType() == 4){
                addedPostType = ADDED_POST_FURNITURE;
            } else if(post.getType() == 5){
                addedPostType = ADDED_POST_NAVLUN;
            }
        }

        // In NAVLUN mode all three selector containers are hidden, so the request keeps the
        // default type and no options.
        if(addedPostType == ADDED_POST_NAVLUN){
            typeContainer.setVisibility(View.GONE);
            typeSharedContainer.setVisibility(View.GONE);
            optionsContainer.setVisibility(View.GONE);
        } else if(addedPostType == ADDED_POST_FURNITURE) {
            typeContainer.setVisibility(View.GONE);
            typeSharedContainer.setVisibility(View.VISIBLE);
            optionsContainer.setVisibility(View.VISIBLE);
            boxText.setText(R.string.option_furniture_box);
            airbagText.setText(R.string.option_furniture_lift_dep);
            smsText.setText(R.string.option_furniture_packaging);
            signText.setText(R.string.option_furniture_montage);
            insuranceText.setText(R.string.option_furniture_lift_arr);
            coldText.setText(R.string.option_furniture_insurance);
            liquidButton.setVisibility(View.GONE);
            envelopeButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            airbagIcon.setImageResource(R.drawable.furn_lift_dep);
            smsIcon.setImageResource(R.drawable.airbag_icon);
            signIcon.setImageResource(R.drawable.montage);
            insuranceIcon.setImageResource(R.drawable.furn_lift_arr);
            coldIcon.setImageResource(R.drawable.insurance_icon);
        } else {
            typeContainer.setVisibility(View.VISIBLE);
            typeSharedContainer.setVisibility(View.GONE);
            optionsContainer.setVisibility(View.VISIBLE);
            airbagIcon.setImageResource(R.drawable.airbag_icon);
            smsIcon.setImageResource(R.drawable.sms_icon);
            signIcon.setImageResource(R.drawable.sign_icon);
            insuranceIcon.setImageResource(R.drawable.insurance_icon);
            coldIcon.setImageResource(R.drawable.cold_icon);
            boxText.setText(R.string.option_box);
            airbagText.setText(R.string.option_airbag);
            smsText.setText(R.string.option_sms);
            signText.setText(R.string.option_sign);
            insuranceText.setText(R.string.option_insurance);
            coldText.setText(R.string.option_cold);
            liquidButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading overlay is shown before the request and hidden in both response branches.
     */
    private void getData(){
        loadingContainer.setVisibility(View.VISIBLE);

        // A request is built and sent only when at least one post exists.
        if(KargomoApplication.posts.size() > 0){
            reqModel = new CalculatePriceRequest();
            reqModel.setPickup(pickup);
            reqModel.setDelivery(delivery);
            reqModel.setDeliveryType(deliveryType);
            // Only the items the posts adapter reports as active are priced. Items switched off in
            // the sheet are left out.
            reqModel.setItems(postsAdapter.getActivePosts());
            reqModel.setOptions(options);
            // Formats the shared selected date as yyyy-MM-dd for the request.
            reqModel.setSendingDate(dateFormat.format(KargomoApplication.selectedDate));
            RequestLatLng latLng = new RequestLatLng();
            latLng.setLat(source.getLat());
            latLng.setLng(source.getLng());
            reqModel.setFromLatLng(latLng);
            RequestLatLng toLatLng = new RequestLatLng();
            toLatLng.setLat(dest.getLat());
            toLatLng.setLng(dest.getLng());
            reqModel.setToLatLng(toLatLng);

            // Tells the price adapter whether the current request is same-day, so rows can be
            // shown for that case.
            if (deliveryType == CalculatePriceRequest.TYPE_SAME_DAY) {
                adapter.setSameDay(true);
            } else {
                adapter.setSameDay(false);
            }

            // The result is handled in the listener. The fields read there, such as sortType, hold
            // whatever values they have when the response arrives.
            UserService.calculatePrice(reqModel, new ServiceListener() {
                @Override
                public void onResponse(BaseResponse response) {
                    if(response.isSuccessful()){
                        // The response data is cast to a list of PriceResult without a check.
                        // respData is replaced only on a successful response.
                        respData = (ArrayList<PriceResult>) response.getData();
                        if(respData != null && respData.size() > 0){
                            sortData();
                            adapter.setData(respData);
                            emptyView.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.GONE);
                        }


                        loadingContainer.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                        loadingContainer.setVisibility(View.GONE);
                        Toast.makeText(SearchResultActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Sorts respData in place using the current sortType and then pushes it to the adapter. The
     * pop-up calls this so a new sort order needs no new request.
     */
    private void sortData(){
        Collections.sort(respData, new Comparator<PriceResult>() {
            @Override
            public int compare(PriceResult o1, PriceResult o2) {
                int res=0;
                if (sortType==SORT_PRICE) {

                    // Orders by ascending subtotal. For example, subtotals 42.5, 18.0 and 30.0
                    // come out as 18.0, 30.0, 42.5.
                    res = Double.compare(o1.getSubTotal(), o2.getSubTotal());

                }
                else if(sortType==SORT_SPEED){
                    // Results with 0 delivery minutes go to the end of the speed ordering.
                    res = Boolean.compare(o1.getDeliveryMinutes()==0, o2.getDeliveryMinutes()==0);
                    // When exactly one of the pair has 0 minutes, Boolean.compare has already
                    // decided the order. Otherwise fewer minutes come first. For example, minutes
                    // 0, 30 and 15 sort to 15, 30, 0.
                    if (res == 0)
                        res = Integer.compare(o1.getDeliveryMinutes(), o2.getDeliveryMinutes());

                }
                // Collections.sort is stable, so items that compare as 0 keep their relative order
                // from before the sort.
                return res;
            }
        });
        adapter.setData(respData);
    }

    /**
     * Builds the same request fields as getData except the sending date, so the model passed to
     * SelectAddressActivity reflects the selections at the moment of the tap.
     */
    private void setModel(){
        reqModel = new CalculatePriceRequest();
        reqModel.setPickup(pickup);
        reqModel.setDelivery(delivery);
        reqModel.setDeliveryType(deliveryType);
        reqModel.setItems(postsAdapter.getActivePosts());
        reqModel.setOptions(options);
        RequestLatLng latLng = new RequestLatLng();
        latLng.setLat(source.getLat());
        latLng.setLng(source.getLng());
        reqModel.setFromLatLng(latLng);
        RequestLatLng toLatLng = new RequestLatLng();
        toLatLng.setLat(dest.getLat());
        toLatLng.setLng(dest.getLng());
        reqModel.setToLatLng(toLatLng);
    }

    /**
     * The address and branch pickup buttons work as a pair. Selecting one highlights it, dims the
     * other and fetches prices again. Tapping the button that is already selected does nothing and
     * sends no request.
     */
    @OnClick(R.id.pickupAddressButton)
    public void onPickupAddress(){
        if(pickup != CalculatePriceRequest.PICKUP_ADDRESS) {
            pickup = CalculatePriceRequest.PICKUP_ADDRESS;
            pickupAddressButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            pickupAddressButton.setBackgroundResource(R.drawable.selected_blue_bg);
            pickupBranchutton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            pickupBranchutton.setBackground(null);
            getData();
        }
    }

    /**
     * Switches pickup to branch. The bound field name keeps its spelling from the layout id.
     */
    @OnClick(R.id.pickupBranchutton)
    public void onPickupBranch(){
        if(pickup != CalculatePriceRequest.PICKUP_BRANCH) {
            pickup = CalculatePriceRequest.PICKUP_BRANCH;
            pickupBranchutton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            pickupBranchutton.setBackgroundResource(R.drawable.selected_blue_bg);
            pickupAddressButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            pickupAddressButton.setBackground(null);
            getData();
        }
    }

    /**
     * Switches delivery to the address, with the same highlight-and-refetch pattern used for
     * pickup.
     */
    @OnClick(R.id.deliveryAddressButton)
    public void onDeliveryAddress(){
        if(delivery != CalculatePriceRequest.DELIVERY_ADDRESS) {
            delivery = CalculatePriceRequest.DELIVERY_ADDRESS;
            deliveryAddressButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            deliveryAddressButton.setBackgroundResource(R.drawable.selected_blue_bg);
            deliveryBranchButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliveryBranchButton.setBackground(null);
            getData();
        }
    }

    /**
     * Switches delivery to the branch and dims the address button.
     */
    @OnClick(R.id.deliveryBranchButton)
    public void onDeliveryBranch(){
        if(delivery != CalculatePriceRequest.DELIVERY_BRANCH) {
            delivery = CalculatePriceRequest.DELIVERY_BRANCH;
            deliveryBranchButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            deliveryBranchButton.setBackgroundResource(R.drawable.selected_blue_bg);
            deliveryAddressButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliveryAddressButton.setBackground(null);
            getData();
        }
    }



    /**
     * Normal and shared form their own pair. Selecting one resets only the other button in the
     * pair, not the same-day, express or standard buttons.
     */
    @OnClick(R.id.deliveryNormalButton)
    public void onDeliveryNormal(){
        if(deliveryType != CalculatePriceRequest.TYPE_NORMAL) {
            deliveryType = CalculatePriceRequest.TYPE_NORMAL;
            deliveryNormalButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            deliveryNormalButton.setBackgroundResource(R.drawable.selected_blue_bg);
            deliverySharedButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliverySharedButton.setBackground(null);
            getData();
        }
    }

    /**
     * Switches the delivery type to shared and dims the normal button.
     */
    @OnClick(R.id.deliverySharedButton)
    public void onDeliveryShared(){
        if(deliveryType != CalculatePriceRequest.TYPE_SHARED) {
            deliveryType = CalculatePriceRequest.TYPE_SHARED;
            deliverySharedButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            deliverySharedButton.setBackgroundResource(R.drawable.selected_blue_bg);
            deliveryNormalButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliveryNormalButton.setBackground(null);
            getData();
        }
    }



    /**
     * Same-day, express and standard form a three-way group. Selecting one dims the other two.
     * deliveryType holds one value across both groups.
     */
    @OnClick(R.id.deliverySamedayButton)
    public void onDeliverySameday(){
        if(deliveryType != CalculatePriceRequest.TYPE_SAME_DAY) {
            deliveryType = CalculatePriceRequest.TYPE_SAME_DAY;
            deliverySamedayButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            deliverySamedayButton.setBackgroundResource(R.drawable.selected_blue_bg);
            deliveryExpressButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliveryExpressButton.setBackground(null);
            deliveryStandardButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliveryStandardButton.setBackground(null);
            getData();
        }
    }

    /**
     * Switches the delivery type to express and dims the other two buttons in its group.
     */
    @OnClick(R.id.deliveryExpressButton)
    public void onDeliveryExpress(){
        if(deliveryType != CalculatePriceRequest.TYPE_EXPRESS) {
            deliveryType = CalculatePriceRequest.TYPE_EXPRESS;
            deliveryExpressButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            deliveryExpressButton.setBackgroundResource(R.drawable.selected_blue_bg);
            deliverySamedayButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliverySamedayButton.setBackground(null);
            deliveryStandardButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliveryStandardButton.setBackground(null);
            getData();
        }
    }

    /**
     * Switches back to the standard type, which is also the starting value.
     */
    @OnClick(R.id.deliveryStandardButton)
    public void onDeliveryStandard(){
        if(deliveryType != CalculatePriceRequest.TYPE_STANDARD) {
            deliveryType = CalculatePriceRequest.TYPE_STANDARD;
            deliveryStandardButton.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            deliveryStandardButton.setBackgroundResource(R.drawable.selected_blue_bg);
            deliverySamedayButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliverySamedayButton.setBackground(null);
            deliveryExpressButton.setTextColor(ContextCompat.getColor(this, R.color.white_50));
            deliveryExpressButton.setBackground(null);
            getData();
        }
    }

    /**
     * This handler toggles on the current list membership. The ternary sends OPT_BOX only in
     * DEFAULT mode, and the furniture box code in both other modes. The request is sent again
     * whether the option was added or removed.
     */
    @OnClick(R.id.boxButton)
    public void onBoxButton(){
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_BOX : CalculatePriceRequest.OPT_FURN_BOX)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_BOX : CalculatePriceRequest.OPT_FURN_BOX);
            boxText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            boxButton.setBackgroundResource(R.drawable.selected_blue_bg);
            boxIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            boxText.setTextColor(ContextCompat.getColor(this, R.color.white));
            boxButton.setBackground(null);
            boxIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            // The code is boxed with Integer.valueOf so that remove(Object) deletes the value
            // itself. Passing a plain int would call remove(int) and treat the code as a list
            // index.
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_BOX) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_BOX));
        }
        getData();
    }

    @OnClick(R.id.envelopeButton)
    public void onEnvelopeButton(){
        // Outside DEFAULT mode this handler uses the same furniture box code as the box button, so
        // the two buttons share one list entry there.
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_ENVELOPE : CalculatePriceRequest.OPT_FURN_BOX)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_ENVELOPE : CalculatePriceRequest.OPT_FURN_BOX);
            envelopeText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            envelopeButton.setBackgroundResource(R.drawable.selected_blue_bg);
            envelopeIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            envelopeText.setTextColor(ContextCompat.getColor(this, R.color.white));
            envelopeButton.setBackground(null);
            envelopeIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_ENVELOPE) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_BOX));
        }
        getData();
    }

    @OnClick(R.id.returnButton)
    public void onReturnButton(){
        // Outside DEFAULT mode this handler also maps to the furniture box code.
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_RETURN : CalculatePriceRequest.OPT_FURN_BOX)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_RETURN : CalculatePriceRequest.OPT_FURN_BOX);
            returnText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            returnButton.setBackgroundResource(R.drawable.selected_blue_bg);
            returnIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            returnText.setTextColor(ContextCompat.getColor(this, R.color.white));
            returnButton.setBackground(null);
            returnIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_RETURN) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_BOX));
        }
        getData();
    }

    /**
     * In furniture mode this button carries the departure lift label and icon, and it sends the
     * departure lift code.
     */
    @OnClick(R.id.airbagButton)
    public void onAirbagButton(){
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_AIRBAG : CalculatePriceRequest.OPT_FURN_LIFT_DEP)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_AIRBAG : CalculatePriceRequest.OPT_FURN_LIFT_DEP);
            airbagText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            airbagButton.setBackgroundResource(R.drawable.selected_blue_bg);
            airbagIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            airbagText.setTextColor(ContextCompat.getColor(this, R.color.white));
            airbagButton.setBackground(null);
            airbagIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_AIRBAG) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_LIFT_DEP));
        }
        getData();
    }

    /**
     * In furniture mode this button carries the packaging label and sends the packaging code.
     */
    @OnClick(R.id.smsButton)
    public void onSmsButton(){
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_SMS : CalculatePriceRequest.OPT_FURN_PACKAGING)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_SMS : CalculatePriceRequest.OPT_FURN_PACKAGING);
            smsText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            smsButton.setBackgroundResource(R.drawable.selected_blue_bg);
            smsIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            smsText.setTextColor(ContextCompat.getColor(this, R.color.white));
            smsButton.setBackground(null);
            smsIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_SMS) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_PACKAGING));
        }
        getData();
    }

    /**
     * In furniture mode this button carries the assembly label and sends the montage code.
     */
    @OnClick(R.id.signButton)
    public void onSignButton(){
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_SIGN : CalculatePriceRequest.OPT_FURN_MONTAGE)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_SIGN : CalculatePriceRequest.OPT_FURN_MONTAGE);
            signText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            signButton.setBackgroundResource(R.drawable.selected_blue_bg);
            signIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            signText.setTextColor(ContextCompat.getColor(this, R.color.white));
            signButton.setBackground(null);
            signIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_SIGN) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_MONTAGE));
        }
        getData();
    }

    /**
     * In furniture mode this button carries the arrival lift label and sends the arrival lift
     * code.
     */
    @OnClick(R.id.insuranceButton)
    public void onInsuranceButton(){
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_INSURANCE : CalculatePriceRequest.OPT_FURN_LIFT_ARR)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_INSURANCE : CalculatePriceRequest.OPT_FURN_LIFT_ARR);
            insuranceText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            insuranceButton.setBackgroundResource(R.drawable.selected_blue_bg);
            insuranceIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            insuranceText.setTextColor(ContextCompat.getColor(this, R.color.white));
            insuranceButton.setBackground(null);
            insuranceIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_INSURANCE) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_LIFT_ARR));
        }
        getData();
    }

    /**
     * In furniture mode this button carries the insurance label and sends the furniture insurance
     * code.
     */
    @OnClick(R.id.coldButton)
    public void onColdButton(){
        if(!options.contains(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_COLD : CalculatePriceRequest.OPT_FURN_INSURANCE)) {
            options.add(addedPostType == ADDED_POST_DEFAULT ? CalculatePriceRequest.OPT_COLD : CalculatePriceRequest.OPT_FURN_INSURANCE);
            coldText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            coldButton.setBackgroundResource(R.drawable.selected_blue_bg);
            coldIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            coldText.setTextColor(ContextCompat.getColor(this, R.color.white));
            coldButton.setBackground(null);
            coldIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(addedPostType == ADDED_POST_DEFAULT ? Integer.valueOf(CalculatePriceRequest.OPT_COLD) : Integer.valueOf(CalculatePriceRequest.OPT_FURN_INSURANCE));
        }
        getData();
    }

    /**
     * Liquid uses one code in every mode. setOptions hides the button in furniture mode.
     */
    @OnClick(R.id.liquidButton)
    public void onLiquidButton(){
        if(!options.contains(CalculatePriceRequest.OPT_LIQUID)) {
            options.add(CalculatePriceRequest.OPT_LIQUID);
            liquidText.setTextColor(ContextCompat.getColor(this, R.color.darkerBlue));
            liquidButton.setBackgroundResource(R.drawable.selected_blue_bg);
            liquidIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.darkerBlue), PorterDuff.Mode.SRC_IN));
        } else {
            liquidText.setTextColor(ContextCompat.getColor(this, R.color.white));
            liquidButton.setBackground(null);
            liquidIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN));
            options.remove(Integer.valueOf(CalculatePriceRequest.OPT_LIQUID));
        }
        getData();
    }

    @OnClick(R.id.selectedDate)
    public void onSelectedDateClicked() {

    }


    /**
     * Writes back the quantities recorded in onCreate. Posts whose recorded quantity was 0 are
     * skipped and keep their current quantity.
     */
    public void clearPostQuantities(){
        for(Post post : KargomoApplication.posts){
            if(post.getOriginalQuantity()!=0)
            post.setQuantity(post.getOriginalQuantity());
        }
    }

    /**
     * Goes through onBackPressed, so the on-screen back button also restores quantities.
     */
    @OnClick(R.id.backButton)
    public void onBackButton(){
        onBackPressed();
    }

    /**
     * The quantities are restored before the activity finishes, so earlier screens read the values
     * recorded at entry.
     */
    @Override
    public void onBackPressed() {
        clearPostQuantities();
        super.onBackPressed();
    }

    /**
     * Shows the options explanation dialog. Passing the new fragment's own tag means it is shown
     * without a tag.
     */
    @OnClick(R.id.infoIcon)
    public void onInfoIcon(){
        OptionsDialogFragment fragment = new OptionsDialogFragment();
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * The sort pop-up opens only when there are results to reorder.
     */
    @OnClick(R.id.sortButton)
    public void onSortButton(){
        if(respData != null && respData.size() > 0) {
            onButtonShowPopupWindowClick();
        }

    }

    /**
     * Toggles the item sheet. While it is expanded, the button text shows the close string. When
     * it is hidden, the text shows the active item count again.
     */
    @OnClick(R.id.countFab)
    public void onCountFab(){
        if(sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED){
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            countText.setText(getString(R.string.search_result_fab_close));
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            countText.setText(Integer.toString(getActiveCount()));
        }
    }

    /**
     * Counts the entries in postsData whose type is 0. Entries with any other type are not
     * counted.
     */
    private int getActiveCount(){
        int ret = 0;
        for(PostTypeItem item : postsData){
            if(item.getType() == 0){
                ret += 1;
            }
        }
        return ret;
    }

    /**
     * The blur is started here and paused in onStop, so it runs only while the activity is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        blurLayout.startBlur();
    }

    @Override
    protected void onStop() {
        blurLayout.pauseBlur();
        super.onStop();
    }

    /**
     * Shows the sort menu next to the sort button and dims the screen behind it with the blur
     * container while the menu is open.
     */
    public void onButtonShowPopupWindowClick() {
        blurContainer.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.search_sort_popup, null);

        // The last argument makes the pop-up focusable, so a tap outside closes it and runs the
        // dismiss listener.
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true);

        // showAsDropDown places the pop-up below its anchor. The negative y offset of one button
        // height plus 9dp moves it up over the button. For example, a 120px button at density 2
        // gives a yOffset of -138.
        int xOffset = -(int)Utils.convertDpToPixel(9, this);
        int yOffset = -sortButton.getHeight() - (int)Utils.convertDpToPixel(9, this);

        popupWindow.showAsDropDown(sortButton, xOffset, yOffset);

        // The current sort option is shown in bold and the others in regular weight. This is set
        // once when the pop-up opens.
        TextView priceView = popupView.findViewById(R.id.price);
        if (sortType == SORT_PRICE) {
            priceView.setTypeface(NunitoBoldTypeFace.getInstance(this).getTypeFace());
        } else {
            priceView.setTypeface(NunitoRegularTypeFace.getInstance(this).getTypeFace());
        }
        priceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the option that is already active skips the re-sort and only closes the
                // pop-up.
                if(sortType != SORT_PRICE){
                    sortType = SORT_PRICE;
                    sortText.setText(R.string.results_sort_price);
                    sortData();
                }
                popupWindow.dismiss();
            }
        });

        TextView distanceView = popupView.findViewById(R.id.distance);
        if (sortType == SORT_DISTANCE) {
            distanceView.setTypeface(NunitoBoldTypeFace.getInstance(this).getTypeFace());
        } else {
            distanceView.setTypeface(NunitoRegularTypeFace.getInstance(this).getTypeFace());
        }
        distanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortType != SORT_DISTANCE){
                    sortType = SORT_DISTANCE;
                    sortText.setText(R.string.results_sort_distance);
                    sortData();
                }
                popupWindow.dismiss();
            }
        });

        TextView speedView = popupView.findViewById(R.id.speed);
        if (sortType == SORT_SPEED) {
            speedView.setTypeface(NunitoBoldTypeFace.getInstance(this).getTypeFace());
        } else {
            speedView.setTypeface(NunitoRegularTypeFace.getInstance(this).getTypeFace());
        }
        speedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortType != SORT_SPEED){
                    sortType = SORT_SPEED;
                    sortText.setText(R.string.results_sort_speed);
                    sortData();
                }
                popupWindow.dismiss();
            }
        });

        // The close icon only dismisses the pop-up. The dismiss listener then hides the blur
        // container.
        ImageView closeButton = popupView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Every way of closing the pop-up ends here: picking an option, tapping close or tapping
        // outside. So the blur container is always hidden again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurContainer.setVisibility(View.GONE);
            }
        });
    }
}
