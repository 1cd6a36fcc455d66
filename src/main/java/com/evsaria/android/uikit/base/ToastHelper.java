/*
 * Shows toasts through the application context rather than the caller's own context. A text goes
 * straight to a short toast. A string resource goes through the long-duration overload, where the
 * millisecond value only picks Toast.LENGTH_LONG or LENGTH_SHORT. The int overload widens to long,
 * and the named variants such as showError or showSuccessToast all end in the same short resource
 * toast.
 */
package com.evsaria.android.uikit.base;

import android.content.Context;
import android.widget.Toast;

/** Short toasts from a string resource or a text; a duration of 2000 ms or more shows a long one. */
public class ToastHelper {
    /**
     * The boundary for a long toast: 2000 counts as long, 1999 stays short.
     */
    private static final int LONG_MS = 2000;

    public static void showToast(Context context, String text) {
        // A null context, a null text or an empty text shows nothing.
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        // A duration of 0 is under LONG_MS, so this shows a short toast.
        showToast(context, resId, 0L);
    }

    public static void showToast(Context context, int resId, int durationMs) {
        // Widening to long lets both duration types share one check.
        showToast(context, resId, (long) durationMs);
    }

    public static void showToast(Context context, int resId, long durationMs) {
        if (context == null) {
            return;
        }
        // Example: 2000 picks LENGTH_LONG and 1500 picks LENGTH_SHORT; the system still sets how
        // long each one lasts.
        Toast.makeText(context.getApplicationContext(), resId,
                durationMs >= LONG_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, int resId, int durationMs) {
        showToast(context, resId, durationMs);
    }

    /**
     * Same as the other named variants: a plain short resource toast.
     */
    public static void showError(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showErrorToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showFailToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showSuccessToast(Context context, int resId) {
        showToast(context, resId);
    }
}
