/*
 * Three share events: a start with its ShareInfo, a finish flag, and a result that adds fromType.
 */
package com.evsaria.android.i_sharecontroller

import com.evsaria.android.i_sharecontroller.model.ShareInfo

/** Told how a share goes. */
interface ShareActionListener {
    fun onShareStart(model: ShareInfo?)

    fun onShareFinish(success: Boolean)

    fun onShareResult(model: ShareInfo?, success: Boolean, fromType: Int)
}
