package com.evsaria.android.utils

/** A queue of dialogs shown one after another: a step calls [proceed] when its dialog is done. */
interface DialogChain {
    fun proceed()
}
