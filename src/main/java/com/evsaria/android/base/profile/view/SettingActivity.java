/*
 * Hosts SettingFragment in a swipe-to-close activity whose content is drawn under a transparent
 * status bar. The overrides supply the layout, the root container id and view, a swipe layout with
 * full-screen drag, and the status bar setup. onCreate places a single SettingFragment in that
 * container under a fixed tag, so a recreated activity reuses the fragment it already has.
 */
package com.evsaria.android.base.profile.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.widget.swipe.BaseSwipeLayout;
import com.evsaria.android.base.R;
import com.evsaria.android.uikit.base.ActivityStyleUtils;
import com.evsaria.android.uikit.base.swipe.AbstractBaseActivity;
import com.evsaria.android.uikit.base.swipe.SwipeBackLayout;
import com.evsaria.superb.video.callback.VideoCallback;

public class SettingActivity extends AbstractBaseActivity implements VideoCallback {
    /**
     * Static, so one redirect value serves the PatchProxy checks of every instance.
     */
    public static ChangeQuickRedirect quickRedirect;
    private Fragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.profile_my_setting_layout;
    }

    @Override
    public BaseSwipeLayout createSwipeBackLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 884, new Class[0], BaseSwipeLayout.class)) {
            return (BaseSwipeLayout) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 884, new Class[0], BaseSwipeLayout.class);
        } else {
            SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.setEnableFullScreenDrag(true);
            return swipeBackLayout;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 885, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 885, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Looked up after super.onCreate, which restores fragments saved across recreation;
            // without this lookup a second copy would be stacked in the container.
            fragment = fragmentManager.findFragmentByTag("tag_setting_fragment");

            if (fragment == null) {
                fragment = new SettingFragment();
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The transaction is always begun but committed only when the fragment is not yet
            // added.
            if (!fragment.isAdded()) {
                transaction.add(R.id.activity_root_view, fragment, "tag_setting_fragment").commit();
            }
        }
    }

    @Override
    public int getRootViewId() {
        return R.id.activity_root_view;
    }

    @Override
    public void setupStatusBar() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 886, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 886, new Class[0], Void.TYPE);
        } else {
            Window window = getWindow();
            // Lets content extend under the status bar while keeping the layout insets stable.
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(visibility);
            // setStatusBarColor exists only from Lollipop on, so older versions use the
            // translucent status flag.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Without immersive support, the content is padded down by the status bar height so it
            // does not sit under the bar.
            if (!ActivityStyleUtils.isImmersiveSupported()) {
                statusBarTranslucent = false;
                setStatusBarPadding(getStatusBarHeight());
            }
        }
    }

    @Override
    public View getRootView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 887, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 887, new Class[0], View.class);
        } else {
            // The same id that getRootViewId returns and that onCreate adds the fragment into.
            return findViewById(R.id.activity_root_view);
        }
    }
}
