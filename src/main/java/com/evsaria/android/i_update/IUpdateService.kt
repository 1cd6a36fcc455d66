package com.evsaria.android.i_update

import android.app.Activity

interface IUpdateService {
    fun checkUpdateByAutomatic(activity: Activity)

    fun exit()
}
