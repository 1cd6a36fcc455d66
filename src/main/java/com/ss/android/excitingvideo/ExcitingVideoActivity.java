/*
 * Full-screen portrait host for the ad video fragment. onCreate builds a bare FrameLayout and
 * installs ExcitingVideoFragment with the ad params from the intent. The activity registers itself
 * as the fragment's close callback, so onClose finishes it. Back presses go to the fragment first,
 * and resume and pause are forwarded to the manager's visibility listener when one is set. onStop
 * hands off to ActivityDrawHelper, which calls superStop for the real stop.
 */
package com.ss.android.excitingvideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ss.android.excitingvideo.ui.AdViewHelper;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.sdk.BackPressHandler;
import com.ss.android.excitingvideo.sdk.CloseListener;
import com.ss.android.excitingvideo.sdk.ExcitingVideoFragment;
import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;
import com.ss.android.excitingvideo.util.AppChannelUtils;
import com.ss.android.excitingvideo.util.ScreenUtils;
import com.evsaria.android.slite.R;

public class ExcitingVideoActivity extends FragmentActivity implements CloseListener {

    /**
     * Holds the fragment as a back handler; it stays null if building the fragment threw.
     */
    private BackPressHandler videoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ScreenUtils.enableCutoutFullScreen(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        // Container id; the fragment transaction below replaces into this same id.
        layout.setId(R.id.a43);
        setContentView(layout);
        startVideoFragment();
    }

    private void startVideoFragment() {
        try {
            ExcitingVideoFragment videoDialogFragment = new ExcitingVideoFragment();
            // If the intent has no such extra, null is passed as the params.
            videoDialogFragment.setAdParams((ExcitingAdParamsModel) getIntent().getParcelableExtra(
                "extra_ad_params_model"));
            if (AppChannelUtils.isInstallCoinEnabled()) {
                // Defaults to 0 when the intent carries no count.
                videoDialogFragment.setEntryType(getIntent().getIntExtra("inspire_install_coin_count", 0));
            }
            videoDialogFragment.setCallback(this);
            videoFragment = videoDialogFragment;
            // Allowing state loss keeps the commit from throwing if state was already saved.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.a43, videoDialogFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back action only when there is no fragment or the fragment did
        // not take the press.
        if (videoFragment == null || !videoFragment.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied only on focus gain; the bar style depends on AdViewHelper support.
        if (hasFocus) {
            if (AdViewHelper.isSupported()) {
                ScreenUtils.makeStatusBarTransparent(this);
            } else {
                ScreenUtils.setImmersiveMode(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ExcitingVideoManager.getInstance().getActivityVisibilityListener() != null) {
            ExcitingVideoManager.getInstance().getActivityVisibilityListener().onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ExcitingVideoManager.getInstance().getActivityVisibilityListener() != null) {
            ExcitingVideoManager.getInstance().getActivityVisibilityListener().onActivityPaused(this);
        }
    }

    /**
     * Exposes the real onStop, which the override skips. ActivityDrawHelper calls it so Android
     * does not throw for a missing super.onStop.
     */
    public void superStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // super.onStop() 由 ActivityDrawHelper 调用
        ActivityDrawHelper.triggerPreDraw(this);
    }
}
