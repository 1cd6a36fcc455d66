package com.evsaria.android.module.dubbingfeed.view

import android.content.Context
import com.ss.android.girls.ui.view.ContentView

/** The dubbing feed screen's content view. */
class DubbingFeedContentView(context: Context) : ContentView(context)
