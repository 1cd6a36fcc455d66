package com.evsaria.android.utils

import android.widget.TextView

/** Text view styling shared by dialogs. */
object TextViewStyleUtil {
    /** Lays the text out with the given Gravity flags (17 = Gravity.CENTER). */
    @JvmStatic
    fun applyStyle(textView: TextView, gravity: Int) {
        textView.gravity = gravity
    }

    // The dialog builder's call, which may give no gravity
    /** With no gravity given the text keeps the gravity its layout set. */
    @JvmStatic
    fun applyStyle(textView: TextView, gravity: Int?) {
        if (gravity != null) {
            applyStyle(textView, gravity as Int)
        }
    }
}
