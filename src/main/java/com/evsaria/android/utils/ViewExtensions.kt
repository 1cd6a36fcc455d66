package com.evsaria.android.utils

import android.view.View
import android.view.ViewGroup

/** Sets the top margin of a view whose layout params have margins. */
fun setViewTopMargin(view: View?, topMargin: Int) {
    val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = topMargin
    view.layoutParams = params
}
