package com.evsaria.android.superb.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat calls back into after a share or sign-in; it has no view of its own and closes
 * once the callback is taken.
 */
public class BaseWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
