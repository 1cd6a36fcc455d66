package com.evsaria.android.uikit.base.slide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ss.android.girls.uikit.base.ISlideView

/**
 * A screen the user closes by sliding it to the right: its layout sits inside the slide view the
 * screen provides; a slide that settles past the threshold finishes it and is reported to the
 * finish listener.
 */
abstract class SlideActivity : FragmentActivity() {
    abstract val slideView: ISlideView
    abstract val layout: Int

    interface FinishListener {
        fun onFinishSuccess(activityName: String)

        fun onFinishFailure(activityName: String)
    }

    companion object {
        private var finishListener: FinishListener? = null

        @JvmStatic
        fun setFinishListener(listener: FinishListener?) {
            finishListener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = slideView
        view.addContentView(layoutInflater.inflate(layout, null))
        view.addSlidingListener(object : ISlideView.SlidingListener {
            override fun onPanelSlide(panel: View) {}

            override fun continueSettling(panel: View, settling: Boolean) {
                if (settling || !view.shouldFinish()) return
                try {
                    finish()
                    finishListener?.onFinishSuccess(this@SlideActivity.javaClass.name)
                } catch (e: Exception) {
                    finishListener?.onFinishFailure(this@SlideActivity.javaClass.name)
                }
            }
        })
        setContentView(view.getCombinedView())
    }
}
