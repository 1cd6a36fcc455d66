/*
 * Hosts the image chooser screen: start packs the chooser options into intent extras, onCreate
 * hands them to an ImageChooserFragment in the container, and activity results are forwarded to
 * that fragment. A static field tracks the latest instance so finishActivity can close it from
 * outside, and onDestroy clears it and releases the media manager. start, finishActivity and the
 * lifecycle overrides first check the static redirect and return early if it handles the call.
 */
package com.evsaria.android.m_chooser.impl.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.facebook.soloader.SoLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.m_chooser.R;
import com.evsaria.android.uikit.base.BaseActivity;

public class ImageChooserActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;

    static {
        // The gif image native library is loaded once at class initialization, and any Throwable
        // is swallowed so the activity class still loads if the library is unavailable.
        try {
            SoLoader.loadLibrary("gifimage");
        } catch (Throwable throwable) {
            // load failure is ignored
        }
    }

    /**
     * Created in onCreate and used by onActivityResult to forward results.
     */
    Fragment chooserFragment;

    public static void start(Context mContext, int mType, int selectMode, int mMaxSelect, boolean canBack) {
        // canBack is passed to the redirect as a Byte of 1 or 0 rather than a Boolean.
        if (PatchProxy.isSupport(new Object[]{mContext, new Integer(mType), new Integer(selectMode), new Integer(mMaxSelect), new Byte(canBack ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 2795, new Class[]{Context.class, int.class, int.class, int.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext, new Integer(mType), new Integer(selectMode), new Integer(mMaxSelect), new Byte(canBack ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 2795, new Class[]{Context.class, int.class, int.class, int.class, boolean.class}, Void.TYPE);
            return;
        }
        // These extras become the fragment's arguments in onCreate, so their keys are what the
        // fragment receives.
        Intent i = new Intent(mContext, ImageChooserActivity.class);
        i.putExtra("media_chooser_type", mType);
        i.putExtra("select_mode", selectMode);
        i.putExtra("media_max_select_count", mMaxSelect);
        i.putExtra("select_can_back", canBack);
        mContext.startActivity(i);
    }

    /**
     * Holds the latest created instance, static so finishActivity can reach it without a
     * reference.
     */
    static Activity currentActivity;

    /**
     * 外层调用，用来finish该Activity
     */
    public static void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 2796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 2796, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing when no instance is alive or the last one already cleared the field.
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chooser_activity_image;
    }

    @Override
    public int getRootViewId() {
        return R.id.chooser_root_v_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 2797, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 2797, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        currentActivity = this;

        // A new fragment is made on every onCreate, and replace swaps out any fragment already in
        // the container.
        chooserFragment = new ImageChooserFragment();
        if (getIntent() != null) {
            chooserFragment.setArguments(getIntent().getExtras());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.chooser_image_container, chooserFragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2798, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Clears the field only if it still points at this instance, so destroying an older
        // instance keeps the reference to a newer one.
        if (currentActivity == this) {
            currentActivity = null;
        }
        com.ss.android.socialbase.mediamanager.MediaManager.getInstance().release();
    }

    @Override
    public boolean isSlideEnabled() {
        return false;
    }

    @Override
    public int getActivityMode() {
        return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 2799, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 2799, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The fragment receives the result before the base class handles it.
        chooserFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
