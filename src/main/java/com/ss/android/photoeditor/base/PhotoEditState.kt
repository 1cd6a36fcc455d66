/*
 * Mutable photo-editor state; both rects start null and extraValue starts at 0.
 */
package com.ss.android.photoeditor.base

import android.graphics.Rect

import com.evsaria.android.slite.R

class PhotoEditState {
    var titleResId = R.string.adw
    var contentRect: Rect? = null
    var visibleRect: Rect? = null
    var extraValue = 0
}
