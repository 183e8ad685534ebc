/*
 * Lets the user pick a report subject from a wheel and hands it to the detail screen. onCreate
 * binds the views and calls getReportTitles, which fetches the titles, keeps the full TicketTitle
 * list in items and gives only their title strings to the picker, so picker positions line up with
 * list indices. onSubmitClicked turns the picker position back into an item of items and starts
 * ReportDetailActivity for a result. When that screen answers RESULT_OK, onActivityResult closes
 * this one too.
 */
package com.app.kargomo.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.kargomo.R;
import com.app.kargomo.api.services.ServiceListener;
import com.app.kargomo.api.services.UserService;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.BaseResponse;
import com.app.kargomo.model.response.TicketTitle;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportActivity extends AppCompatActivity {

    @BindView(R.id.picker)
    public WheelPicker picker;
    @BindView(R.id.loadingContainer)
    public View loadingContainer;

    /**
     * Set only by a successful title fetch and null until then; onSubmitClicked indexes it by
     * picker position.
     */
    List<TicketTitle> items;

    String lang = "tr";
    String Translated = "";
    Locale locale = Locale.getDefault();

    /**
     * Pairs the startActivityForResult call in onSubmitClicked with the check in onActivityResult.
     */
    public static final int REPORT_DETAIL_REQUEST_CODE = 63968;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Must run after setContentView so the views exist, and before the picker is used on the
        // next lines.
        ButterKnife.bind(this);
        picker.setTypeface(NunitoBoldTypeFace.getInstance(this).getTypeFace());
        picker.setSelectedItemPosition(3, false);
        getReportTitles();
    }

    public void getReportTitles() {
        // The overlay is hidden again at the end of the callback, on both the success and the
        // failure path.
        loadingContainer.setVisibility(View.VISIBLE);
        UserService.getTicketTitles(new ServiceListener<ArrayList<TicketTitle>>() {
            @Override
            public void onResponse(BaseResponse<ArrayList<TicketTitle>> response) {
                if (response.isSuccessful()) {
                    ArrayList<TicketTitle> items = response.getData();
                    ReportActivity.this.items = items;
                    ArrayList<String> strings = new ArrayList<>();
                    // Titles are added in the same order as items, so picker position n maps to
                    // items.get(n).
                    for (TicketTitle ticketTitle : items) {
                        strings.add(ticketTitle.getTitle());
                    }
                    picker.setData(strings);
                } else {
                    // On failure items keeps its earlier value and the server's message is shown.
                    Toast.makeText(ReportActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                loadingContainer.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed send closes this screen; backing out of the detail screen returns here
        // so another subject can be picked.
        if (requestCode == REPORT_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        // Nothing to choose while the titles have not loaded.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Example: with titles A, B, C and the wheel resting on B, index is 1 and items.get(1) is
        // B.
        int index = picker.getCurrentItemPosition();
        TicketTitle subject = items.get(index);

        Intent intent = new Intent(this, ReportDetailActivity.class);
        // ReportDetailActivity reads this back with getSerializableExtra under the same key.
        intent.putExtra(ReportDetailActivity.SUBJECT_PARAM, subject);
        startActivityForResult(intent, REPORT_DETAIL_REQUEST_CODE);
    }
}
