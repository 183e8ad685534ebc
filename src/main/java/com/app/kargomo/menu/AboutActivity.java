/*
 * Builds a two-level help list from string-array resources, shows the top level in a RecyclerView,
 * and opens the detail screen for whichever entry is tapped. onCreate binds the views and attaches
 * an AboutAdapter that uses this activity as both context and listener, then calls setData to fill
 * it. setData turns each title in about_items into an AboutItem whose detail entries come from a
 * fixed pair of title/detail arrays chosen by position. onSelected sends the chosen AboutItem in
 * the launching intent, where AboutDetailActivity reads it back with getSerializableExtra.
 */
package com.app.kargomo.menu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.app.kargomo.model.response.AboutDetailItem;
import com.app.kargomo.model.response.AboutItem;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * Implementing AboutAdapter.AboutListener lets the adapter report a tapped row back through
 * onSelected.
 */
public class AboutActivity extends AppCompatActivity implements AboutAdapter.AboutListener {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.aboutRecycler)
    public RecyclerView aboutRecycler;

    /**
     * Assigned once in onCreate and filled by setData, so setData must not run before it is
     * created.
     */
    private AboutAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        // Must follow setContentView, because the bound fields only resolve once the layout is
        // inflated; until then aboutRecycler is null and the next call would throw.
        ButterKnife.bind(this);

        aboutRecycler.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AboutAdapter(this, this);
        aboutRecycler.setAdapter(adapter);

        // Called after the adapter is attached, so the list it builds is pushed into an adapter
        // that is already shown.
        setData();
    }

    private void setData() {
        // The length of about_items decides how many top-level rows appear, and each title's index
        // picks its detail arrays, so reordering this array changes which details a title gets.
        String[] aboutItemTitles = this.getResources().getStringArray(R.array.about_items);
        ArrayList<AboutItem> aboutItems=new ArrayList<>();
        // Read once before the loop; only positions past the last explicit branch use these
        // strings.
        String defaultTitle = getString(R.string.title_1);
        String defaultContent = getString(R.string.content_1);
        for (int i=0; i<aboutItemTitles.length; i++) {
            String itemTitle = aboutItemTitles[i];
            AboutItem item = new AboutItem();
            item.setTitle(itemTitle);

            ArrayList<AboutDetailItem> aboutDetailItems =new ArrayList<>();
            // Positions 0 to 8 each map to one named pair of arrays, in order: kargomo, gonderi,
            // uyelik, odeme, yorum, iletisim, return, abroad, project.
            if (i == 0) {
                String[] titles = getResources().getStringArray(R.array.kargomo_titles);
                String[] details = getResources().getStringArray(R.array.kargomo_details);
                // The loop runs over the titles array and indexes details with the same j. A
                // details array shorter than its titles throws ArrayIndexOutOfBoundsException, and
                // extra details entries are ignored. The same pairing rule holds in every branch
                // below.
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            } else if(i == 1) {
                String[] titles = getResources().getStringArray(R.array.gonderi_titles);
                String[] details = getResources().getStringArray(R.array.gonderi_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            } else if(i == 2) {
                String[] titles = getResources().getStringArray(R.array.uyelik_titles);
                String[] details = getResources().getStringArray(R.array.uyelik_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            } else if(i == 3) {
                String[] titles = getResources().getStringArray(R.array.odeme_titles);
                String[] details = getResources().getStringArray(R.array.odeme_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            } else if(i == 4) {
                String[] titles = getResources().getStringArray(R.array.yorum_titles);
                String[] details = getResources().getStringArray(R.array.yorum_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            }
            else if(i == 5) {
                String[] titles = getResources().getStringArray(R.array.iletisim_titles);
                String[] details = getResources().getStringArray(R.array.iletisim_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            }
            else if(i == 6) {
                String[] titles = getResources().getStringArray(R.array.return_titles);
                String[] details = getResources().getStringArray(R.array.return_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            }
            else if(i == 7) {
                String[] titles = getResources().getStringArray(R.array.abroad_titles);
                String[] details = getResources().getStringArray(R.array.abroad_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            }
            else if(i == 8) {
                String[] titles = getResources().getStringArray(R.array.project_titles);
                String[] details = getResources().getStringArray(R.array.project_details);
                for (int j = 0; j < titles.length; j++) {
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(titles[j]);
                    detailItem.setContent(details[j]);
                    aboutDetailItems.add(detailItem);
                }
            }


            else
                for (int j = 0; j < 10; j++) {
                    // Reached for any index 9 or higher: with 11 titles, for example, rows 9 and
                    // 10 each get ten identical entries of the default title and content.
                    AboutDetailItem detailItem = new AboutDetailItem();
                    detailItem.setTitle(defaultTitle);
                    detailItem.setContent(defaultContent);
                    aboutDetailItems.add(detailItem);
                }
            // Each AboutItem gets the fresh list created for this iteration, so no two items share
            // detail entries.
            item.setItems(aboutDetailItems);
            aboutItems.add(item);
        }
        // The adapter was attached before data existed, so notifyDataSetChanged is what makes the
        // rows appear.
        adapter.setData(aboutItems);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back)
    public void onBackButton() {
        // The on-screen back view behaves exactly like the system back action.
        onBackPressed();
    }

    @Override
    public void onSelected(AboutItem item) {
        // The extra key here must match AboutDetailActivity.ABOUT_PARAM, because the detail screen
        // reads the item under that constant.
        Intent intent = new Intent(this,AboutDetailActivity.class);
        intent.putExtra("ABOUT_PARAM",item);
        startActivity(intent);
    }
}
