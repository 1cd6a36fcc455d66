package com.evsaria.android.shell.downloader

import android.content.Context

/** The shell's download manager; it may start downloads only once the server settings have come. */
object DownloadManager {
    @Volatile
    private var settingsReady = false

    fun getInstance(): DownloadManager = this

    fun onSettingsUpdated(context: Context, fromServer: Boolean) {
        if (fromServer) {
            settingsReady = true
        }
    }
}
