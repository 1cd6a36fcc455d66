package com.evsaria.android.superb.i_ad

/** The ad module. */
interface IAdService {
    /** true when ad app downloads go through the app's download manager (and its red dot). */
    fun isEnableAppDownloadManager(): Boolean
}
