package com.app.kargomo.menu;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.kargomo.R;
import com.app.kargomo.common.Utils;
import com.jaeger.library.StatusBarUtil;

/**
 * Invite screen: submit shares an invitation text with the app's store link through the system
 * share sheet.
 */
public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        Utils.makeTransparentStatusbar(this);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.headerBackButton)
    public void onBackButton() {
        onBackPressed();
    }

    @OnClick(R.id.submitButton)
    public void onSubmit() {
        // Plain text with the store link of this package; the user picks the app to send it with.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_share_text,
                "https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(Intent.createChooser(intent, getString(R.string.invite_share_title)));
    }
}
