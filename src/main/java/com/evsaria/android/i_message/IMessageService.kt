/*
 * Message module contract: its tab fragment class, plus hooks for activity resume and
 * background-state changes.
 */
package com.evsaria.android.i_message

import android.app.Activity

interface IMessageService {
    fun notifyActivityOnResume(activity: Activity)

    fun getTab(): Class<out android.support.v4.app.Fragment>

    fun notifyBackgroundStateChanged(context: android.content.Context, inBackground: Boolean)
}
