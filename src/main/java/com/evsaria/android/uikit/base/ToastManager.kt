package com.evsaria.android.uikit.base

import android.content.Context
import android.widget.Toast

/** Short system toasts; nothing is shown without a context. */
object ToastManager {
    @JvmStatic
    fun showSystemToast(context: Context?, resId: Int) {
        context ?: return
        showSystemToast(context, context.getString(resId))
    }

    @JvmStatic
    fun showSystemToast(context: Context?, message: String?) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showErrorToast(context: Context?, message: String?) {
        showSystemToast(context, message)
    }
}
