package com.evsaria.android.uikit.base.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app's plain dialog window, themed by the style its builder passes. */
public class SSDialog extends Dialog {
    public SSDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
