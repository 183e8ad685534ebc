/*
 * Shows the detail entries of one AboutItem from the launching intent as an expandable list titled
 * with the item's title. If the intent has no extras, it shows a generic error toast and finishes.
 * When a row is toggled, the adapter's callback scrolls the list to that row.
 */
package com.app.kargomo.menu;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.AboutItem;
import com.jaeger.library.StatusBarUtil;

public class AboutDetailActivity extends AppCompatActivity {
    public static final String ABOUT_PARAM = "ABOUT_PARAM";

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.detailRecycler)
    public RecyclerView detailRecycler;

    private AboutItem aboutItem;
    private AboutDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_detail);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Only the presence of extras is tested here. Whenever extras exist, the AboutItem is
        // expected under ABOUT_PARAM, because the next lines use it directly.
        if (getIntent().getExtras() != null) {
            aboutItem = (AboutItem) getIntent().getSerializableExtra(ABOUT_PARAM);
            this.title.setText(aboutItem.getTitle());

            detailRecycler.setLayoutManager(new LinearLayoutManager(this));
            adapter = new AboutDetailAdapter(this, new AboutDetailAdapter.AboutDetailListener() {
                @Override
                public void onChanged(int pos) {
                    // Scrolling to the toggled position brings a row that just expanded near the
                    // bottom edge into view.
                    detailRecycler.smoothScrollToPosition(pos);
                }
            });
            detailRecycler.setAdapter(adapter);
            // This runs before the first layout pass. getItemCount reads the adapter's list, so
            // the adapter must receive its data before the RecyclerView measures.
            adapter.setData(this.aboutItem.getItems());
        } else {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            // Closing right after the toast leaves no empty detail screen on the back stack.
            finish();
        }
    }

    @OnClick(R.id.back)
    public void onBackButton() {
        onBackPressed();
    }

}
