/*
 * Defines a view that hosts content and can be slid away, with switches for sliding and for
 * sliding out to the right. Nested interfaces let callers supply the previous activity and a
 * snapshot bitmap, and be told of slide progress, settling and a page stop.
 */
package com.ss.android.girls.uikit.base

import android.app.Activity
import android.graphics.Bitmap
import android.view.View

interface ISlideView {

    interface ISlideViewProvider {
        fun getPreviousPreviewActivity(): Activity
    }

    interface SlidingListener {
        fun onPanelSlide(panel: View)
        fun continueSettling(panel: View, settling: Boolean)
    }

    interface SurfacePageListener {
        fun onSurfacePageStop()
    }

    interface SnapshotSource {
        fun isSnapshotReady(): Boolean
        fun getSnapshot(): Bitmap
    }

    fun addContentView(view: View)

    fun getCombinedView(): View

    fun shouldFinish(): Boolean

    fun addSlidingListener(slidingListener: SlidingListener)

    fun removeSlidingListener(slidingListener: SlidingListener)

    fun setCanSlide(canSlide: Boolean)

    fun canSlide(): Boolean

    fun setCanSlideRightOut(canSlideRightOut: Boolean)
}
