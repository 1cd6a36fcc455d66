package com.evsaria.android.i_chooser

/** The app's settings for the media chooser: longest video, file provider and where picks are saved. */
interface IChooserConfig {
    fun getVideoDurationMs(): Int

    fun getFileProviderAuth(): String

    fun getChooserSaveDir(): String
}
