package com.evsaria.android.uikit.base;

import android.app.Dialog;

/** Told of each dialog a builder creates, to adjust it before it is shown. */
public interface DialogHelper {
    void handleDialog(Dialog dialog, Object extra, boolean created);
}
