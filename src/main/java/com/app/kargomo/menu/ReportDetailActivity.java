/*
 * Shows the chosen subject and lets the user write and send a report under it. onCreate reads the
 * TicketTitle passed under SUBJECT_PARAM and shows its title; with no extras it shows an error and
 * closes. onSubmitClicked sends the subject id with the typed text and, on success, sets RESULT_OK
 * before finishing, so ReportActivity closes as well. Both the back button and a tap on the
 * subject return to the previous screen.
 */
package com.app.kargomo.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.common.BaseActivity;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.request.CreateTicketRequest;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.TicketTitle;
import com.jaeger.library.StatusBarUtil;

public class ReportDetailActivity extends BaseActivity {

    /**
     * Extra key shared with ReportActivity, which puts the selected TicketTitle under it.
     */
    public static final String SUBJECT_PARAM = "SUBJECT_PARAM";

    @BindView(R.id.subjectText)
    public TextView subjectText;
    @BindView(R.id.message)
    public EditText message;

    /**
     * Its id goes into every report sent from this screen.
     */
    private TicketTitle subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
        // With no extras there is no subject to report on, so the screen shows a generic error and
        // finishes.
        if (getIntent().getExtras() != null) {
            subject = (TicketTitle) getIntent().getSerializableExtra(SUBJECT_PARAM);
            if (subject != null) {
                subjectText.setText(subject.getTitle());
            }
        } else {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        onBackPressed();
    }

    @OnClick(R.id.subjectContainer)
    public void onSubject() {
        // Tapping the subject goes back to the picker screen to choose another one.
        onBackPressed();
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        String message = this.message.getText().toString();
        // TextUtils.isEmpty treats both null and "" as empty; text made only of spaces still
        // counts as a message and is sent.
        if (!TextUtils.isEmpty(message)) {
            CreateTicketRequest request = new CreateTicketRequest();
            request.setTitleID(subject.getId());
            request.setContent(message);
            UserService.sendTicket(request, new ServiceListener<Object>() {
                @Override
                public void onResponse(BaseResponse<Object> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(ReportDetailActivity.this,
                                R.string.report_detail_success, Toast.LENGTH_SHORT).show();
                        // RESULT_OK is what ReportActivity checks before closing itself, so the
                        // user lands back behind both screens.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On failure the screen stays open with the typed text kept, so the user
                        // can try again.
                        Toast.makeText(ReportDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.report_detail_err, Toast.LENGTH_SHORT).show();
        }
    }
}
