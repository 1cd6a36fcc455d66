/*
 * Builds an AlertDialog from values set beforehand. Resource ids of 0 leave out the message or the
 * title image. Cancel only closes the dialog, and OK passes the dialog window's decor view to the
 * confirm listener.
 */
package com.evsaria.android.uikit.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** The app's confirm dialog: an optional top image, a message, cancel and confirm. */
public class CommonDialog {
    private final Context context;
    private int messageRes;
    private int topImageRes;
    private View.OnClickListener confirmListener;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setMessage(int resId) {
        messageRes = resId;
    }

    public void setTopImage(int resId) {
        topImageRes = resId;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    /** The dialog; confirm dismisses it, then calls the confirm listener with the dialog's window view. */
    public Dialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        if (topImageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(topImageRes);
            builder.setCustomTitle(image);
        }
        builder.setNegativeButton(android.R.string.cancel, null);
        final AlertDialog[] dialog = new AlertDialog[1];
        builder.setPositiveButton(android.R.string.ok, (d, which) -> {
            // The listener is read at click time, so one set after create() still takes effect.
            // The listener runs inside the button's callback, and the AlertDialog closes itself
            // after that callback.
            if (confirmListener != null) {
                confirmListener.onClick(dialog[0].getWindow().getDecorView());
            }
        });
        dialog[0] = builder.create();
        return dialog[0];
    }
}
