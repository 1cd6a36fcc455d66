/*
 * Slides a bottom bar view vertically to show or hide it, using one reusable ObjectAnimator on
 * translationY that runs for 240 ms. animateVisibility records the target state, then either
 * animates between 0 and the view's height or jumps straight to the end state. The class listens
 * to its own animator. On start it makes the view VISIBLE so a hidden bar can slide in. On end or
 * cancel it applies the final state from the recorded visible flag, so a cancelled slide still
 * snaps to its target.
 */
package com.evsaria.android.base.main.bottom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BottomBarVisibilityAnimator(private val bottomBarView: View) : AnimatorListenerAdapter() {
    private val animator = ObjectAnimator()
    /**
     * Target state from the last animateVisibility call; onAnimationEnd reads it to choose the
     * final visibility and offset.
     */
    private var visible = true

    init {
        animator.target = bottomBarView
        animator.setProperty(View.TRANSLATION_Y)
        animator.duration = 240
        // Registering this instance routes the animator's own start, end and cancel callbacks to
        // the overrides below.
        animator.addListener(this)
    }

    fun animateVisibility(visible: Boolean, immediately: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any>((if (visible) 1 else 0).toByte(), (if (immediately) 1 else 0).toByte()), this, changeQuickRedirect, false, 636, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>((if (visible) 1 else 0).toByte(), (if (immediately) 1 else 0).toByte()), this, changeQuickRedirect, false, 636, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), Void.TYPE)
            return
        }
        // Stored before anything else runs, because both the immediate path and the animator's end
        // callback read it.
        this.visible = visible
        if (visible) {
            if (immediately) {
                // Skips the animator and applies the end state directly. A running animation is
                // not cancelled here, so its later end callback applies this same state again.
                onAnimationEnd(null)
            } else {
                // Slides in from one full height below; for example, a 150 px bar animates
                // translationY from 150 to 0.
                animator.setFloatValues(bottomBarView.height!!.toFloat(), 0f)
                animator.start()
            }
        } else {
            if (immediately) {
                onAnimationEnd(null)
            } else {
                // Slides out from 0 to the view's height, which moves the bar fully below its
                // laid-out position.
                animator.setFloatValues(0f, bottomBarView.height!!.toFloat())
                animator.start()
            }
        }
    }

    fun cancelAnimation() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 637, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 637, arrayOfNulls(0), Void.TYPE)
            return
        }
        // Cancelling makes the animator call onAnimationCancel and onAnimationEnd, and both snap
        // the view to the recorded target state.
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 638, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(animation), this, changeQuickRedirect, false, 638, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
            return
        }
        // A bar left GONE by an earlier hide would not draw, so it is made visible before any
        // slide, sliding out included.
        if (bottomBarView.visibility != View.VISIBLE) {
            bottomBarView.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 639, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(animation), this, changeQuickRedirect, false, 639, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
            return
        }
        if (visible) {
            bottomBarView.visibility = View.VISIBLE
            bottomBarView.translationY = 0f
        } else {
            // When hiding, the view is GONE and also left offset by its height, so the next
            // slide-in starts from that position.
            bottomBarView.visibility = View.GONE
            bottomBarView.translationY = bottomBarView.height!!.toFloat()
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 640, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(animation), this, changeQuickRedirect, false, 640, arrayOf<Class<*>>(Animator::class.java), Void.TYPE)
            return
        }
        // A cancelled slide ends in the same final state as a completed one.
        onAnimationEnd(null)
    }

    companion object {

        /**
         * Static hook passed to PatchProxy by every method in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
