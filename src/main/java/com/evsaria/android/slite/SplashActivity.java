/*
 * Acts as a launch screen that shows its layout, then in onPostCreate either forwards a bds1411
 * scheme URI from the launching intent to h.a or starts MainActivity, and finishes itself in both
 * cases. When it is not the root of its task, onCreate finishes it at once.
 */
package com.evsaria.android.slite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.bytedance.router.h;
import com.evsaria.android.base.MainActivity;
import com.evsaria.android.shell.manager.ShellManager;
import com.evsaria.android.superb.i_ad.interfaces.ISplashIgnoredActivity;
import com.evsaria.android.uikit.base.BaseActivity;

/**
 * 闪屏Activity
 */
public class SplashActivity extends BaseActivity implements ISplashIgnoredActivity {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断是否是task root
        if (!isTaskRoot()) {
            // Finishing here keeps this screen from staying on top of activities already present
            // in its task.
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigateNext();
    }

    private void navigateNext() {
        // start main activity and finish self

        boolean handled = handleSchemeIntent();
        if (!handled) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            // The scheme path skips MainActivity and only notifies ShellManager.
            ShellManager.instance.onSchemeLaunch();
        }

        // Runs on both paths, so the splash screen never stays in the back stack after navigation.
        finish();
    }

    /**
     * 处理scheme跳转的Intent
     * @return true：处理Intent成功 false：处理Intent失败
     */
    private boolean handleSchemeIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            // The scheme comparison is exact and case-sensitive; a URI without a scheme gives null
            // here and falls through to false.
            if (uri != null && "bds1411".equals(uri.getScheme())) {
                h.a(this, uri.toString()).a();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
