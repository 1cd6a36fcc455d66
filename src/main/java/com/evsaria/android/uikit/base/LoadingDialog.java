/*
 * A non-cancelable dialog with a spinner above a message line. It cannot be closed with back or by
 * an outside touch, so its owner must dismiss it.
 */
package com.evsaria.android.uikit.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal dialog with a spinner and a message, shown while a request runs. */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(false);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void showLoading() {
        // This guard makes repeated calls while the dialog is showing harmless.
        if (!isShowing()) {
            show();
        }
    }
}
