/*
 * Lists the user's saved cards from the service, and lets the user add one through AddCardActivity
 * or delete one after a confirmation dialog. In select mode, choosing a card either saves a cargo
 * order built from the price-calculation data passed in the intent, or requests an additional
 * payment for cargoID, as TYPE_PARAM decides. Both paths receive a payment URL and open
 * PaymentActivity for a result. onActivityResult then shows CargoResultActivity for a cargo
 * payment, or passes the outcome back to the caller for an additional payment. The sending date
 * comes from the shared KargomoApplication.selectedDate.
 */
package com.app.kargomo.card;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.app.kargomo.common.KargomoApplication;
import com.app.kargomo.common.KargomoDialogFragment;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.request.AdditionalPaymentRequest;
import com.app.kargomo.model.request.CalculatePriceRequest;
import com.app.kargomo.model.request.CargoResultActivity;
import com.app.kargomo.model.request.SaveCargoRequest;
import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.CreditCard;
import com.app.kargomo.model.response.MapSearchItem;
import com.app.kargomo.model.response.PriceResult;
import com.app.kargomo.model.response.SaveCargoResponse;
import com.app.kargomo.wizard.PaymentActivity;
import com.jaeger.library.StatusBarUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CardsActivity extends AppCompatActivity implements CardsAdapter.CardsListener{

  /**
   * Request codes that tell onActivityResult whether a card was added or a payment finished.
   */
  public static final int ADD_CARD_INTENT = 6549;
  public static final int PAYMENT_INTENT = 9654;

  @BindView(R.id.cardsRecycler)
  public RecyclerView cardsRecycler;
  @BindView(R.id.loadingContainer)
  public View loadingContainer;

  private CardsAdapter adapter;

  public static final String SELECT_PARAM = "SELECT_PARAM";
  public static final String CARGO_ID_PARAM = "CARGO_ID_PARAM";
  /**
   * Values for TYPE_PARAM. Any value other than TYPE_CARGO takes the additional-payment branches.
   */
  public static final int TYPE_CARGO = 0;
  public static final int TYPE_ADDITIONAL = 1;
  public static final String TYPE_PARAM = "TYPE_PARAM";

  /**
   * Read from CARGO_ID_PARAM, defaulting to 0, and used only by the additional-payment request.
   */
  private int cargoID;
  private int paymentType = TYPE_CARGO;

  private boolean isSelect = false;
  private MapSearchItem source;
  private MapSearchItem dest;
  private CalculatePriceRequest reqModel;
  private PriceResult result;
  private Address sourceAddress;
  private Address destAddress;
  private Address invoiceAddress;
  private String deliveryNote;
  /**
   * Formats selectedDate as, for example, "2024-03-05" for both the save request and the result
   * screen.
   */
  private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cards);
    Utils.makeTransparentStatusbar(this);
    StatusBarUtil.setDarkMode(this);
    ButterKnife.bind(this);
    // Every extra is optional, but the TYPE_CARGO path in onSelected dereferences result, reqModel
    // and all three addresses, so the caller must supply them.
    if(getIntent() != null && getIntent().getExtras() != null) {
      isSelect = getIntent().getBooleanExtra(SELECT_PARAM, false);
      source = (MapSearchItem) getIntent().getSerializableExtra("SOURCE_PARAM");
      dest = (MapSearchItem) getIntent().getSerializableExtra("DEST_PARAM");
      reqModel = (CalculatePriceRequest) getIntent().getSerializableExtra("REQUEST_PARAM");
      result = (PriceResult) getIntent().getSerializableExtra("RESULT_PARAM");
      sourceAddress = (Address) getIntent().getSerializableExtra("SOURCE_ADDRESS");
      destAddress = (Address) getIntent().getSerializableExtra("DEST_ADDRESS");
      invoiceAddress = (Address) getIntent().getSerializableExtra("INVOICE_ADDRESS");
      paymentType = getIntent().getIntExtra(TYPE_PARAM, TYPE_CARGO);
      cargoID = getIntent().getIntExtra(CARGO_ID_PARAM, 0);
      deliveryNote = getIntent().getStringExtra("DELIVERY_NOTE");
    }
    cardsRecycler.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is attached to the RecyclerView only once getCards gets a reply.
    adapter = new CardsAdapter(this, this);
    adapter.setSelect(isSelect);
    getCards();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == ADD_CARD_INTENT && resultCode == RESULT_OK) {
      getCards();
    } else if(requestCode == PAYMENT_INTENT) {
      if(paymentType == TYPE_CARGO) {
        if(resultCode == RESULT_OK) {
          // A cargo payment that succeeds empties the application-wide posts list before the
          // result screen opens.
          KargomoApplication.posts.clear();
          Intent i = new Intent(this, CargoResultActivity.class);
          // The sending date is passed under a single-space key, and the result screen is opened
          // without finishing this activity.
          i.putExtra(" ", dateFormat.format(KargomoApplication.selectedDate));
          i.putExtra("RESULT_PARAM", result);
          startActivity(i);
        } else if(resultCode == PaymentActivity.RESULT_ERROR) {
          String errorMessage = "";
          if(data != null && data.getExtras() != null) {
            errorMessage =  data.getStringExtra("MSG_EXTRA");
          }
          Intent i = new Intent(this, CargoResultActivity.class);
          i.putExtra(" ", dateFormat.format(KargomoApplication.selectedDate));
          i.putExtra("RESULT_PARAM", result);
          i.putExtra("STATUS_PARAM", -1);
          i.putExtra("MSG_PARAM", errorMessage);
          startActivity(i);
        }
      } else {
        if(resultCode == RESULT_OK) {
          setResult(RESULT_OK);
          Log.d("Result","ok");
          finish();
        } else {
          String errorMessage = "";
          if(data != null && data.getExtras() != null) {
            errorMessage =  data.getStringExtra("MSG_EXTRA");
          }
          Intent intent = new Intent();
          intent.putExtra("MSG_EXTRA", errorMessage);

          setResult(PaymentActivity.RESULT_ERROR, intent);
          Log.d("Result","error");
          finish();
        }
      }


    }
  }

  /**
   * The loading overlay stays visible until the service replies, and the reply replaces the
   * adapter's whole list.
   */
  private void getCards() {
    loadingContainer.setVisibility(View.VISIBLE);
    UserService.getCreditCards(new ServiceListener() {
      @Override
      public void onResponse(BaseResponse response) {
        if(response.isSuccessful()) {
          ArrayList<CreditCard> items = (ArrayList<CreditCard>) response.getData();
          cardsRecycler.setAdapter(adapter);
          adapter.setData(items);
          loadingContainer.setVisibility(View.GONE);
        } else {
          // A failed fetch shows an empty list plus the server message, rather than leaving the
          // previous cards on screen.
          ArrayList<CreditCard> items = new ArrayList<>();
          cardsRecycler.setAdapter(adapter);
          adapter.setData(items);
          loadingContainer.setVisibility(View.GONE);
          Toast.makeText(CardsActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  @Override
  public void onAdd() {
    Intent i = new Intent(this, AddCardActivity.class);
    startActivityForResult(i, ADD_CARD_INTENT);
  }

  @Override
  public void onDelete(final int position, final CreditCard item) {
    // Runs only after the user confirms in the dialog. "No" does nothing.
    Utils.showDialog(getString(R.string.delete_card_title), getString(R.string.delete_card_message), CardsActivity.this,
        new KargomoDialogFragment.KargomoDialogListener() {
          @Override
          public void onYes() {
            UserService.deleteCreditCard(item.getId(), new ServiceListener() {
              @Override
              public void onResponse(BaseResponse response) {
                if(!response.isSuccessful()) {
                  Toast.makeText(CardsActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                  // Reloading restores the row that was already removed locally below.
                  getCards();
                }
              }
            });
            // The row is removed at once, without waiting for the server. A failure is corrected
            // by the getCards call above.
            adapter.removeItem(position);
          }

          @Override
          public void onNo() {

          }
        });
  }

  @Override
  public void onSelected(CreditCard item) {
    // The overlay is hidden in both service callbacks, whether the call succeeds or fails.
    loadingContainer.setVisibility(View.VISIBLE);
    if(paymentType == TYPE_CARGO) {
      SaveCargoRequest  saveCargoRequest = new SaveCargoRequest();
      saveCargoRequest.setCardID(item.getId());
      // The shared selectedDate must be set before a card is chosen, since it is formatted here.
      saveCargoRequest.setSendingDate(dateFormat.format(KargomoApplication.selectedDate));
      saveCargoRequest.setCompanyID(result.getCompanyID());
      saveCargoRequest.setDelivery(reqModel.getDelivery());
      saveCargoRequest.setPickUp(reqModel.getPickup());
      saveCargoRequest.setDeliveryType(reqModel.getDeliveryType());
      saveCargoRequest.setFromAddressID(sourceAddress.getId());
      saveCargoRequest.setToAddressID(destAddress.getId());
      saveCargoRequest.setInvoiceAddressID(invoiceAddress.getId());
      saveCargoRequest.setFromLatLng(reqModel.getFromLatLng());
      saveCargoRequest.setToLatLng(reqModel.getToLatLng());
      saveCargoRequest.setItems(reqModel.getItems());
      saveCargoRequest.setOptions(reqModel.getOptions());
      saveCargoRequest.setDeliverynote(deliveryNote);
      UserService.saveCargo(saveCargoRequest, new ServiceListener() {
        @Override
        public void onResponse(BaseResponse response) {
          if(response.isSuccessful()) {
            SaveCargoResponse data = (SaveCargoResponse) response.getData();
            Intent intent = new Intent(CardsActivity.this, PaymentActivity.class);
            intent.putExtra("URL_PARAM", data.getPaymentURL());
            // PAYMENT_INTENT routes the outcome to the TYPE_CARGO branch of onActivityResult.
            startActivityForResult(intent, PAYMENT_INTENT);
            loadingContainer.setVisibility(View.GONE);
          } else {
            loadingContainer.setVisibility(View.GONE);
            Toast.makeText(CardsActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }
      });
    } else {
      AdditionalPaymentRequest additionalPaymentRequest = new AdditionalPaymentRequest();
      additionalPaymentRequest.setCardID(item.getId());
      additionalPaymentRequest.setCargoID(cargoID);
      // The reply is cast to SaveCargoResponse here too, and only its payment URL is used.
      UserService.doAdditionalPayment(additionalPaymentRequest, new ServiceListener() {
        @Override
        public void onResponse(BaseResponse response) {
          if(response.isSuccessful()) {
            SaveCargoResponse data = (SaveCargoResponse) response.getData();
            Intent intent = new Intent(CardsActivity.this, PaymentActivity.class);
            intent.putExtra("URL_PARAM", data.getPaymentURL());
            startActivityForResult(intent, PAYMENT_INTENT);
            loadingContainer.setVisibility(View.GONE);
          } else {
            loadingContainer.setVisibility(View.GONE);
            Toast.makeText(CardsActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  @OnClick(R.id.backButton)
  public void onBackButton() {
    onBackPressed();
  }
}
