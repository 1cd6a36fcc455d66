package com.evsaria.android.base.outertest.dialog

/** Told when the beta-test guide screen is gone. */
interface DismissListener {
    fun onDismiss()
}
