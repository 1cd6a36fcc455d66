/*
 * Told when the app moves to or from the background.
 */
package com.evsaria.android.mi.feed.repo

interface IFeedListService {
    fun onAppBackgroundSwitch(inBackground: Boolean)
}
