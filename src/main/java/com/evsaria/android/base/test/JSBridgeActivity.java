/*
 * Test screen that hosts a JsBridgeFragment and forwards typed text to it. onCreate adds the
 * fragment first and then wires the button, so each click reads the EditText and hands its text to
 * the fragment's callJsBridge. The click listener depends on the webFragment field that
 * addWebFragment sets, which fixes the order of these two steps.
 */
package com.evsaria.android.base.test;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.R;
import com.evsaria.android.uikit.base.BaseActivity;
import com.evsaria.android.web.JsBridgeFragment;

public class JSBridgeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText inputEditText;
    private JsBridgeFragment webFragment;

    @Override
    public int getLayoutId() {
        return R.layout.profile_test_jsbridge_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 994, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 994, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Runs before the listener is set, so webFragment is never null when a click arrives;
            // commit is asynchronous, so the fragment may not be attached yet even though the
            // field is set.
            this.addWebFragment();
            this.inputEditText = (EditText)this.findViewById(R.id.profile_et_input);
            this.findViewById(R.id.profile_btn_jsbridge).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 996, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 996, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // The text goes through as typed, including an empty string when the field
                        // is blank.
                        String text = JSBridgeActivity.this.inputEditText.getText().toString();
                        JSBridgeActivity.this.webFragment.callJsBridge(text);
                    }

                }
            });
        }
    }

    private void addWebFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 995, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 995, new Class[0], Void.TYPE);
        } else {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            this.webFragment = new JsBridgeFragment();
            // replace removes any fragment already in the container, so a recreated activity ends
            // up with only this new fragment there.
            transaction.replace(R.id.profile_fl_jsbridge_web, this.webFragment);
            transaction.commit();
        }
    }
}
