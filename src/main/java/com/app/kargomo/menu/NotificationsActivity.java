/*
 * Lists the user's notifications and opens the related cargo's detail sheet when one is tapped. On
 * creation it binds views, attaches the adapter and calls getData, which shows a loading view
 * while UserService fetches the notifications. A tap fetches all cargos, picks the one whose id
 * matches the notification's cargo id and shows it in a CargoDetailSheet. From the sheet, an
 * additional payment starts CardsActivity for a result. onActivityResult then reports success or
 * failure, reloads the notifications and closes the sheet. The sheet is kept in a field so that it
 * can be dismissed after the payment screen returns.
 */
package com.app.kargomo.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.card.CardsActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.Notification;
import com.app.kargomo.model.response.UserPost;
import com.app.kargomo.posts.CargoDetailSheet;
import com.app.kargomo.wizard.PaymentActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class NotificationsActivity extends AppCompatActivity
        implements NotificationsAdapter.NotificationsListener {

    @BindView(R.id.notificationsRecycler)
    public RecyclerView notificationsRecycler;

    @BindView(R.id.loadingContainer)
    public View loadingContainer;

    /**
     * Created once in onCreate and refilled by every getData response.
     */
    private NotificationsAdapter adapter;
    /**
     * Holds the most recently shown sheet and stays null until a cargo is found.
     */
    private CargoDetailSheet detailSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);

        // Binding must come before the recycler and loading view are used below.
        ButterKnife.bind(this);

        //notification recycler
        notificationsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationsAdapter(this, this);
        notificationsRecycler.setAdapter(adapter);

        getData();

    }

    private void getData() {

        // The loading view covers the list until the response arrives.
        loadingContainer.setVisibility(View.VISIBLE);

        UserService.getNotifications(new ServiceListener() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    // The response data is cast unchecked, so the service must return a list of
                    // Notification for this call.
                    ArrayList<Notification> data = (ArrayList<Notification>) baseResponse.getData();
                    adapter.setData(data);
                } else {
                    Toast.makeText(NotificationsActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Hidden in both branches, so a failed request does not leave the spinner showing.
                loadingContainer.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onNotificationClicked(Notification notification) {
        // There is no single-cargo lookup here: the full list is fetched and searched on each tap.
        UserService.getCargos(new ServiceListener() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    ArrayList<UserPost> data = (ArrayList<UserPost>) baseResponse.getData();

                    //find related cargo
                    UserPost cargoToDisplay = null;
                    // The loop does not break, so if several posts share the id the last one wins.
                    for (UserPost post : data) {
                        if (post.getId() == notification.getCargoID()) {
                            cargoToDisplay = post;
                        }
                    }
                    if (cargoToDisplay != null) {
                        // Cancelling from the sheet reloads the notifications, and a payment
                        // request is handed to CardsActivity.
                        detailSheet = new CargoDetailSheet(cargoToDisplay, new CargoDetailSheet.CargoDetailListener() {
                            @Override
                            public void onCancelled() {
                                getData();
                            }

                            @Override
                            public void additionalPayment(UserPost post) {
                                Intent intent = new Intent(NotificationsActivity.this, CardsActivity.class);
                                // The extras tell CardsActivity to pick a card for an additional
                                // payment on this cargo id; the result comes back under
                                // ADDITIONAL_REQUEST.
                                intent.putExtra("TYPE_PARAM", CardsActivity.TYPE_ADDITIONAL);
                                intent.putExtra("CARGO_ID_PARAM", post.getId());
                                intent.putExtra("SELECT_PARAM", true);
                                startActivityForResult(intent, CargoDetailSheet.ADDITIONAL_REQUEST);
                            }
                        });
                        detailSheet.show(getSupportFragmentManager(), detailSheet.getTag());
                    } else {
                        // No matching cargo, for example one no longer in the user's list, gives a
                        // generic error.
                        Toast.makeText(NotificationsActivity.this, R.string.error_generic, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NotificationsActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment result is handled; other request codes are passed to super only.
        if (requestCode == CargoDetailSheet.ADDITIONAL_REQUEST) {
            //additional payment
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.sheet_additional_success, Toast.LENGTH_LONG).show();
                getData();
                // The sheet may be null if the activity was recreated while the payment screen was
                // open.
                if (detailSheet != null) {
                    detailSheet.dismiss();
                }
            } else if (resultCode == PaymentActivity.RESULT_ERROR) {
                // Starts empty, and getStringExtra may return null; TextUtils.isEmpty treats both
                // as missing and falls back to the generic error.
                String msg = "";
                if (data != null && data.getExtras() != null) {
                    msg = data.getStringExtra("MSG_EXTRA");
                }
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        onBackPressed();
    }
}
