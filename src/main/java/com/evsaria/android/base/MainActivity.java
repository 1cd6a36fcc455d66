package com.evsaria.android.base;

import android.content.Intent;
import android.os.Bundle;

import com.evsaria.android.base.app.AppStartupManager;
import com.evsaria.android.base.feedback.FeedbackActivity;
import com.evsaria.android.uikit.base.CommonDialog;
import com.evsaria.android.uikit.base.BaseActivity;

/** The app's main screen, opened by the splash screen and by the route //main/home. */
public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStartupManager.INSTANCE.bindMainActivity(this);
    }

    @Override
    public void onBackPressed() {
        AppStartupManager.INSTANCE.handleBackPress();
    }

    /** Asks whether the user wants to send feedback; confirming opens the feedback form. */
    public void tryShowFeedbackDlg() {
        if (isFinishing()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(R.string.feedback_dialog_ask);
        dialog.setOnConfirmListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        dialog.create().show();
    }

    /** Refreshes the feed of the current tab; from is where the refresh was asked ("back"). */
    public void refreshCurrentFeed(String from) {
    }
}
