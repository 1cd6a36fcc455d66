/*
 * A non-cancelable dialog with a horizontal bar out of 100, a percent label and a cancel text. The
 * only way the user can close it is through the listener set on the cancel text. Progress comes in
 * as a float percent.
 */
package com.evsaria.android.uikit.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/** A loading dialog with a percentage and a cancel button. */
public class ProgressLoadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView percentView;
    private final TextView cancelView;

    public ProgressLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentView = new TextView(context);
        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        root.addView(progressBar);
        root.addView(percentView);
        root.addView(cancelView);
        setContentView(root);
    }

    public void setProgress(float percent) {
        // The fraction is cut off, not rounded: 42.7 shows the bar at 42 and the label "42%".
        progressBar.setProgress((int) percent);
        // Locale.US keeps the digits ASCII, whatever the device language.
        percentView.setText(String.format(Locale.US, "%d%%", (int) percent));
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void stopProgress() {
        // Ends indeterminate mode so the bar shows the last progress it was given.
        progressBar.setIndeterminate(false);
    }

    public void dismissSafely() {
        try {
            // Calling this when the dialog is not showing does nothing.
            if (isShowing()) {
                dismiss();
            }
        } catch (RuntimeException ignored) {
            // the window is already gone
        }
    }
}
