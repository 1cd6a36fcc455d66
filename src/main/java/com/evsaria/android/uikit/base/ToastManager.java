/*
 * Shows short toasts from a text or a string resource through the application context; a null
 * context or text shows nothing. The resource overload turns the id into a string and reuses the
 * text path, and showErrorToast shows the same short toast.
 */
package com.evsaria.android.uikit.base;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the app. */
public class ToastManager {
    public static void showSystemToast(Context context, CharSequence text) {
        if (context != null && text != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The duration is a hint; texts longer than 2 s show as long toasts. */
    public static void showSystemToast(Context context, CharSequence text, long durationMillis) {
        if (context != null && text != null) {
            // 2000 exactly stays short; 2001 gives a long toast.
            Toast.makeText(context.getApplicationContext(), text,
                    durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showSystemToast(context, text);
    }

    public static void showSystemToast(Context context, int resId) {
        if (context != null) {
            showSystemToast(context, context.getString(resId));
        }
    }
}
