package com.evsaria.android.utils

import android.widget.TextView

/** Text view styling shared by dialogs. */
object TextViewStyleUtil {
    /** Lays the text out with the given Gravity flags (17 = Gravity.CENTER). */
    @JvmStatic
    fun applyStyle(textView: TextView, gravity: Int) {
        textView.gravity = gravity
    }
}
