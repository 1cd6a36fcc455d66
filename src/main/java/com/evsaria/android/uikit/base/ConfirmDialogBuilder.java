/*
 * Holds a message, button texts and a confirm listener, and creates the dialog from them. Setters
 * return the builder so calls can be chained. Confirm closes the dialog first and then calls the
 * listener with the clicked button.
 */
package com.evsaria.android.uikit.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** Builds a confirm dialog: a message, a cancel button that only closes it, and a confirm button. */
public class ConfirmDialogBuilder {
    private final Context context;
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private View.OnClickListener onConfirmListener;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The string is resolved now, so the context must be able to load resources at this point.
     */
    public ConfirmDialogBuilder setMessage(int resId) {
        this.message = context.getString(resId);
        return this;
    }

    public ConfirmDialogBuilder setConfirmText(CharSequence text) {
        this.confirmText = text;
        return this;
    }

    public ConfirmDialogBuilder setCancelText(CharSequence text) {
        this.cancelText = text;
        return this;
    }

    public ConfirmDialogBuilder setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    public AlertDialog create() {
        // The positive button gets no listener here. Its real click handling is attached once the
        // dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        }));
        return dialog;
    }
}
