package com.evsaria.android.i_detail

/** The detail service as the app's foreground/background listener asks for it. */
interface IDetailService {
    fun onAppBackgroundSwitch(inBackground: Boolean)
}
