/*
 * Concrete entry activity whose behaviour comes entirely from BaseWXEntryActivity.
 */
package com.evsaria.android.slite.wxapi;

import com.evsaria.android.superb.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
