package com.evsaria.android.i_update

import android.app.Activity

/** The update service as the start-up manager asks for it. */
interface IUpdateService {
    fun checkUpdateByAutomatic(activity: Activity?)

    fun exit()
}
