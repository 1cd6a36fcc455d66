package com.evsaria.android.i_account.depend

import android.app.Activity
import com.evsaria.android.base.bean.PopUpInfo

/** What the account module asks of the app: the screen on top and the launch pop-ups. */
interface AccountDepend {
    fun getTopActivity(): Activity?

    fun getPopUpInfo(type: Int, time: Long): PopUpInfo?

    fun dismissPopUp(delay: Long)
}
