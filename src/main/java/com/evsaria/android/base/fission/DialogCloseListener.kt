/*
 * Told once when the fission invite screen finishes, however it closes.
 */
package com.evsaria.android.base.fission

interface DialogCloseListener {
    fun onClose()
}
