package com.evsaria.android.uikit.base

import com.facebook.drawee.view.SimpleDraweeView

/** Prepares an image view of a paged list: no fade-in, so a swiped-in page shows its image at once. */
object DraweeViewHelper {
    fun setup(view: SimpleDraweeView) {
        view.hierarchy.fadeDuration = 0
    }
}
