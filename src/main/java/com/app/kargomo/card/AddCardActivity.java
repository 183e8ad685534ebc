/*
 * Collects a card number, holder name and "MM/yy" expiry date, and sends them to the card-add
 * service, closing with RESULT_OK when the service succeeds. Three text watchers cooperate on
 * every edit. One groups the card number into blocks of four digits. One drives
 * formatCardExpiringDate, which inserts or removes the slash and rejects months over 12, keeping
 * its state in isSlash. One shared watcher re-checks all fields and switches the submit button's
 * colour and the submitAvaliable flag, which onSubmit checks after its own validation.
 */
package com.app.kargomo.card;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.common.BaseActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.request.AddCardRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddCardActivity extends BaseActivity {

  @BindView(R.id.nameInput)
  public EditText nameInput;
  @BindView(R.id.dateInput)
  public EditText dateInput;
  @BindView(R.id.cardNoInput)
  public EditText cardNoInput;
  @BindView(R.id.submitButton)
  public View submitButton;

  @BindView(R.id.submitButtonContainer)
  public CardView submitButtonContainer;
  /**
   * Set only by enableButton and cleared only by disableButton, so it mirrors the last readiness
   * check.
   */
  private boolean submitAvaliable;
  private TextWatcher textWatcher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_card);
    Utils.makeTransparentStatusbar(this);
    StatusBarUtil.setDarkMode(this);
    ButterKnife.bind(this);
    // Integer.parseInt inside the formatter throws on non-digit text such as "1/", and the whole
    // field is then cleared.
    TextWatcher dateWatcher = new TextWatcher() {
      public void afterTextChanged(Editable s) {
        try {
          formatCardExpiringDate(s);
        }
        catch(NumberFormatException nfe) {
          s.clear();
        }
      }
      public void beforeTextChanged(CharSequence s, int start,
          int count, int after) {
      }
      public void onTextChanged(CharSequence s, int start,
          int before, int count) {
      }
    };
    dateInput.addTextChangedListener(dateWatcher);
    cardNoInput.addTextChangedListener( new TextWatcher() {
      private static final char space = ' ';

      public void afterTextChanged(Editable s) {
        // Remove spaces that are not at a group boundary or that end the text
        int i = 0;
        while (i < s.length()) {
          if (space == s.charAt(i)) {
            int next = i + 1;
            // A space is kept only at indexes 4, 9 and 14 (next = 5, 10, 15) and only if more text
            // follows it, so a trailing separator disappears as soon as it becomes last.
            if (next % 5 != 0 || next == s.length()) {
              s.delete(i, next);
              // No increment here, because the delete shifts the next character into index i.
              continue;
            }
          }
          i++;
        }
        // Insert a space before each digit that starts a new group of four
        for (int pos = 4; pos < s.length(); pos += 5) {
          if ("0123456789".indexOf(s.charAt(pos)) >= 0) {
            // For example "12345" becomes "1234 5". Editing s fires the watchers again, and the
            // second pass finds the space at a boundary and leaves it.
            s.insert(pos, String.valueOf(space));
          }
        }
      }


      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });

    // One instance is shared by all three fields, so any edit re-evaluates the whole form.
    textWatcher = new TextWatcher() {
      public void afterTextChanged(Editable s) {
        enableSubmitIfReady();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    nameInput.addTextChangedListener(textWatcher);
    dateInput.addTextChangedListener(textWatcher);
    cardNoInput.addTextChangedListener(textWatcher);
  }

  /**
   * Records whether the formatter itself appended the slash, so a later two-character text can be
   * read as that slash having been erased.
   */
  boolean isSlash = false;

  /**
   * Only partial input reaches the catch block, and each setText there re-enters the watchers with
   * the new text.
   */
  private void formatCardExpiringDate(Editable editable) {
    String str = editable.toString();
    SimpleDateFormat fmt = new SimpleDateFormat("MM/yy", Locale.getDefault());
    Calendar c = Calendar.getInstance();

    try {
      c.setTime(fmt.parse(str));
    }
    catch(ParseException ix) {
      // "12/" backspaced to "12" lands here and is cut to "1", so one backspace removes both the
      // slash and the last digit.
      if(editable.length() == 2 && isSlash) {
        isSlash = false;
        int month = Integer.parseInt(str);
        if(month <= 12) {
          dateInput.setText(dateInput.getText().toString().substring(0, 1));
          dateInput.setSelection(dateInput.getText().toString().length());
        } else {
          editable.clear();
          dateInput.setText("");
          dateInput.setSelection(dateInput.getText().toString().length());
          Toast.makeText(getApplicationContext(),
              R.string.add_card_date_err,
              Toast.LENGTH_LONG).show();
        }

      } else if(editable.length() == 2 && !isSlash) {
        // Two typed digits form the month: "11" becomes "11/", while "13" or "00" clears the field
        // and shows the date error.
        isSlash = true;
        int month = Integer.parseInt(str);
        if(month >= 1 && month <= 12) {
          // The resulting "11/" fails to parse but has length 3, so the re-entered call matches no
          // branch and changes nothing.
          dateInput.setText(dateInput.getText().toString() + "/");
          dateInput.setSelection(dateInput.getText().toString().length());
        } else {
          dateInput.setText("");
          dateInput.setSelection(dateInput.getText().toString().length());
          editable.clear();
          Toast.makeText(this, R.string.add_card_date_err, Toast.LENGTH_SHORT).show();
        }
      } else if(editable.length() == 1) {
        // A single digit starts a new month, so no slash has been added for it yet.
        isSlash = false;
        int month = Integer.parseInt(str);
        // A lone digit from 2 to 9 cannot start a two-digit month, so "5" becomes "05/". "0" and
        // "1" wait for a second digit.
        if(month > 1 && month < 12) {
          isSlash = true;
          dateInput.setText("0" + dateInput.getText().toString() + "/");
          dateInput.setSelection(dateInput.getText().toString().length());
        }
      }
      dateInput.getText().toString();
    }
  }



  @OnClick(R.id.submitButton)
  public void onSubmit() {
    // Spaces added by the grouping watcher are stripped, so "1234 5678 9012 3456" counts as 16
    // digits.
    String cardNo = cardNoInput.getText().toString().replace(" ","");
    String name = nameInput.getText().toString();
    String date = dateInput.getText().toString();
    if(TextUtils.isEmpty(cardNo) || cardNo.length() != 16) {
      Toast.makeText(this, R.string.add_card_no_err, Toast.LENGTH_SHORT).show();
    } else if (TextUtils.isEmpty(name)) {
      Toast.makeText(this, R.string.add_card_name_err, Toast.LENGTH_SHORT).show();
    } else if (TextUtils.isEmpty(date) || date.length() != 5) {
      Toast.makeText(this, R.string.add_card_date_err, Toast.LENGTH_SHORT).show();
    } else if (submitAvaliable) {
      final AddCardRequest card = new AddCardRequest();
      card.setPan(cardNo);
      card.setName(name);
      // The length check above guarantees "MM/yy", so "07/27" gives month "07" and year "2027".
      String[] dates = date.split("/");

      card.setExpireMonth(dates[0]);
      card.setExpireYear("20" + dates[1]);

      UserService.addCard(card, new ServiceListener() {
        @Override
        public void onResponse(BaseResponse response) {
          if(response.isSuccessful()) {
            // A launcher using ADD_CARD_INTENT, as CardsActivity does, reloads its card list on
            // this result.
            setResult(RESULT_OK);
            finish();
          } else {
            Log.d("cards", "service failure " + response.getErrorCode());
            Log.d("cards", "service failure " + response.getResponseCode());
            Log.d("cards", "service failure " + response.getMessage());
            Log.d("cards", "service failure " + card.getName());
            Log.d("cards", "service failure " + card.getExpireMonth());
            Log.d("cards", "service failure " + card.getExpireYear());

            Toast.makeText(AddCardActivity.this, "Server Bağlantı Hatası. Lütfen Daha Sonra Tekrar Deneyin!",
                Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  /**
   * Applies the same length and emptiness rules as onSubmit, so the button turns dark blue exactly
   * when submission would pass validation.
   */
  private void enableSubmitIfReady() {
    String cardNo = cardNoInput.getText().toString().replace(" ","");
    String name = nameInput.getText().toString();
    String date = dateInput.getText().toString();
    boolean ready = !TextUtils.isEmpty(cardNo) && cardNo.length() == 16
        && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(date) && date.length() == 5;
    if (ready) {
      enableButton();
    } else {
      disableButton();
    }
  }
  @OnClick(R.id.backButton)
  public void onBackButton() {
    onBackPressed();
  }
  private void enableButton() {
    submitAvaliable = true;
    submitButton.setClickable(true);
    submitButton.setFocusable(true);
    submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.darkBlue));
  }

  private void disableButton() {
    submitAvaliable = false;
    submitButtonContainer.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_button_disabled));
  }
}
