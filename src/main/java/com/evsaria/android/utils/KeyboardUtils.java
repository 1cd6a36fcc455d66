/*
 * Asks the input method manager to show the keyboard for a view or to hide it from an activity's
 * window; null input returns without doing anything.
 */
package com.evsaria.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows the soft keyboard for a view, or hides it for a screen. */
public class KeyboardUtils {
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's window token still lets the keyboard be
            // hidden.
            focus = activity == null ? null : activity.getWindow().getDecorView();
        }
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
