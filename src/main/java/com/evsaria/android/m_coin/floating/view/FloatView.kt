/*
 * Shows a floating coin badge that switches among a not-ready, running and completed look, draws
 * progress on a round progress view, plays a coin reward animation and pops a short tip bubble
 * above itself. onInit inflates the layout and binds the child views, and the inner
 * RunningGoldAnimator then captures the running-state views once, so binding must come before it
 * is built. The tip goes through showTip, which adds it and scales it in, then HideTipRunnable,
 * posted three seconds later, which scales it out and removes it; hideTip cuts this short at any
 * point. Most methods and callbacks first offer the call to PatchProxy through quickRedirect2 and
 * skip their own body when that dispatch is taken. Detaching from the window notifies any
 * AttachWindowListener, stops the coin animation and removes the tip.
 */
package com.evsaria.android.m_coin.floating.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_coin.floating.view.widget.EaseInOutInterpolator
import com.evsaria.android.m_coin.floating.view.widget.FloatGoldView
import com.evsaria.android.m_coin.floating.view.widget.MovableFloatView
import com.evsaria.android.m_coin.floating.view.widget.SimpleRoundProgress
import com.evsaria.android.slite.R
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.log.Logger
import kotlin.math.roundToInt

class FloatView @JvmOverloads constructor(context: Context) : MovableFloatView(context) {

    companion object {
        @JvmField
        var quickRedirect2: ChangeQuickRedirect? = null
        private const val TAG = "FloatView"
        /**
         * Milliseconds between the end of the tip's scale-in and the start of its scale-out.
         */
        private const val DELAY_AUTO_HIDE = 3000L
    }

    /**
     * Created once in the init block and reused: showTip adds it to this view and hideTip or
     * HideTipRunnable remove it, so whether it has a parent is what marks the tip as showing.
     */
    private val tipView: TextView
    /**
     * One shared instance, so removeCallbacks in hideTip and onDetachedFromWindow can cancel a
     * pending auto-hide by identity.
     */
    private val hideRunnable = HideTipRunnable()

    private lateinit var readTaskContainer: ViewGroup
    private lateinit var closeView: View
    private lateinit var runningView: ViewGroup
    private lateinit var runningOpenView: LottieAnimationView
    private lateinit var runningProgressView: SimpleRoundProgress
    private lateinit var runningGoldView: FloatGoldView
    private lateinit var completedView: ViewGroup
    private lateinit var notReadyView: View

    private var attachListener: AttachWindowListener? = null
    /**
     * Built during construction from runningGoldView, runningOpenView and runningProgressView, so
     * those lateinit fields must already be bound by onInit by then; otherwise reading them throws
     * UninitializedPropertyAccessException.
     */
    private val goldAnimator = RunningGoldAnimator()

    /**
     * Inflates the layout into this view and binds the children, then ends in the not-ready state,
     * with the running and completed views hidden and progress at zero.
     */
    override fun onInit(context: Context) {
        super.onInit(context)
        LayoutInflater.from(context).inflate(R.layout.mp, this, true)
        readTaskContainer = findViewById(R.id.ahn)
        runningView = findViewById(R.id.bgg)
        runningOpenView = findViewById(R.id.bgh)
        runningProgressView = findViewById(R.id.bgi)
        runningGoldView = findViewById(R.id.bge)
        completedView = findViewById(R.id.bgc)
        notReadyView = findViewById(R.id.bgf)
        closeView = findViewById(R.id.ahm)
        readTaskContainer.visibility = View.VISIBLE
        showNotReadyState()
    }

    fun setCloseBtnListener(closeBtnClickListener: OnClickListener) {
        // If PatchProxy reports a registered replacement for this call, accessDispatch runs it and
        // the body below is skipped; the same guard opens the other methods and callbacks here.
        if (PatchProxy.isSupport(arrayOf(closeBtnClickListener), this, quickRedirect2, false, 7878, arrayOf<Class<*>>(OnClickListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(closeBtnClickListener), this, quickRedirect2, false, 7878, arrayOf<Class<*>>(OnClickListener::class.java), Void.TYPE)
            return
        }
        closeView.setOnClickListener(closeBtnClickListener)
    }

    open fun setProgress(@FloatRange(from = 0.0, to = 1.0) percent: Float) {
        if (PatchProxy.isSupport(arrayOf(percent), this, quickRedirect2, false, 7879, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(percent), this, quickRedirect2, false, 7879, arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Void.TYPE)
            return
        }
        // Each call makes the progress ring visible again, undoing the GONE set by
        // RunningGoldAnimator.play; nothing here keeps percent within 0 to 1, the annotation only
        // documents that range.
        Logger.d(TAG, "setProgress: $percent")
        UIUtils.setViewVisibility(runningProgressView, View.VISIBLE)
        runningProgressView.progress = percent
    }

    //未就绪状态
    open fun showNotReadyState() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7880, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7880, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Exactly one of the three state views stays visible; this state and the completed one
        // also zero the progress and pause the Lottie opener.
        notReadyView.visibility = View.VISIBLE
        completedView.visibility = View.GONE
        runningView.visibility = View.GONE
        runningProgressView.progress = 0f
        runningOpenView.pauseAnimation()
    }

    //全部领取状态
    open fun showCompletedState() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7881, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7881, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        completedView.visibility = View.VISIBLE
        notReadyView.visibility = View.GONE
        runningView.visibility = View.GONE
        runningProgressView.progress = 0f
        runningOpenView.pauseAnimation()
    }

    //金币可赚取状态
    open fun showRunningState() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7882, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7882, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Only swaps visibility; progress and any running coin animation carry on from where they
        // were.
        runningView.visibility = View.VISIBLE
        completedView.visibility = View.GONE
        notReadyView.visibility = View.GONE
    }

    open fun pauseView() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7883, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7883, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Pausing removes any tip at once and cancels its pending auto-hide; resumeView only logs
        // and does not bring the tip back.
        Logger.i(TAG, "view on Pause " + pageId)
        hideTip()
    }

    open fun resumeView() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7884, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7884, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        Logger.i(TAG, "view on Resume " + pageId)
    }

    open fun playGoldAnimation(num: Int, listener: Animator.AnimatorListener) {
        if (PatchProxy.isSupport(arrayOf(num, listener), this, quickRedirect2, false, 7885, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Animator.AnimatorListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(num, listener), this, quickRedirect2, false, 7885, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Animator.AnimatorListener::class.java), Void.TYPE)
            return
        }
        // Zeroes the ring before play hides it, so that when setProgress next shows it, the old
        // value is not shown in the meantime.
        runningProgressView.progress = 0f
        goldAnimator.play(num, listener)
    }

    /**
     * Only read by the pause and resume log lines here; the setter goes through the PatchProxy
     * guard but the getter does not.
     */
    var pageId: String = ""
        get() {
            return field
        }
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect2, false, 7876, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect2, false, 7876, arrayOf<Class<*>>(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    fun showTip(): Boolean {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7887, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)) {
            return PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7887, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!) as Boolean
        }
        // A tip that still has a parent is showing or fading out, so a second call returns false
        // and changes nothing until hideTip or HideTipRunnable removes it.
        val parent = tipView.parent
        if (parent != null) {
            return false
        }

        tipView.setText(R.string.a1z)
        tipView.textSize = 11f
        tipView.gravity = Gravity.START
        tipView.setPadding(UIUtils.dip2Px(context, 6f).toInt(), UIUtils.dip2Px(context, 2f).toInt(), UIUtils.dip2Px(context, 6f).toInt(), UIUtils.dip2Px(context, 7f).toInt())
        tipView.setBackgroundResource(R.drawable.a8b)
        tipView.setTextColor(ContextCompat.getColor(context, R.color.c7))
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right once to
        // 2^30 - 1, the largest value that fits; AT_MOST lets the text take its natural size.
        val widthSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 1, MeasureSpec.AT_MOST)
        val heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 1, MeasureSpec.AT_MOST)
        tipView.measure(widthSpec, heightSpec)

        // The measured width is fixed into the layout params here and reused below for centring
        // and for the animation pivot.
        val tipWidth = tipView.measuredWidth
        addView(tipView, tipWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipView.visibility = View.VISIBLE

        // The margins depend on the tip's laid-out height, so they are set just before its first
        // draw; the listener removes itself so it runs once, and returning false cancels that draw
        // so the next frame uses the new margins.
        tipView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7913, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)) {
                    return PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7913, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!) as Boolean
                }
                tipView.viewTreeObserver.removeOnPreDrawListener(this)
                disableClipping()
                // The cast assumes this container hands out RelativeLayout.LayoutParams for
                // addView; any other type would throw ClassCastException here.
                val layoutParams = tipView.layoutParams as RelativeLayout.LayoutParams
                // Lifts the tip above this view while letting it overlap by 17dp; a 60px tall tip
                // at density 2 gets -60 + 34 = -26.
                layoutParams.topMargin = -tipView.height + UIUtils.dip2Px(ContextSupplier.applicationContext, 17f).roundToInt()
                // Centres the tip over a 66dp span; at density 2 that is 132px, so a 200px wide
                // tip gets (132 - 200) / 2 = -34 and hangs 34px past the left edge.
                layoutParams.leftMargin = (UIUtils.dip2Px(ContextSupplier.applicationContext, 66f).roundToInt() - tipWidth) / 2
                tipView.layoutParams = layoutParams

                return false
            }
        })
        // Pivot at the bottom centre of the measured tip, so it grows from there; HideTipRunnable
        // later shrinks it back into the same point.
        val halfWidth = tipWidth / 2f
        val pivotY = tipView.measuredHeight.toFloat()
        val animation = ScaleAnimation(0f, 1f, 0f, 1f, halfWidth, pivotY)
        animation.duration = 300
        // fillAfter holds the full-size frame after the 300ms run until the scale-out replaces it.
        animation.fillAfter = true
        animation.interpolator = EaseInOutInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7914, arrayOf(Animation::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7914, arrayOf(Animation::class.java), Void.TYPE)
                    return
                }
                // The auto-hide is queued only once the scale-in completes, so the tip stays fully
                // shown for DELAY_AUTO_HIDE before it starts to shrink.
                hideRunnable.setPivot(halfWidth, pivotY)
                this@FloatView.postDelayed(hideRunnable, DELAY_AUTO_HIDE)
            }

            override fun onAnimationStart(animation: Animation?) {
                if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7915, arrayOf(Animation::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7915, arrayOf(Animation::class.java), Void.TYPE)
                    return
                }
                UIUtils.setViewVisibility(tipView, View.VISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })

        tipView.startAnimation(animation)

        return true
    }

    fun hideTip() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7888, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7888, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        Logger.i(TAG, "dismiss repeat")
        // Cancels a queued HideTipRunnable so it cannot start a scale-out on a tip that is already
        // removed.
        removeCallbacks(hideRunnable)
        // Clears any running scale so a tip removed partway through is not left at its animated
        // size. Its listener is dropped first, so the end that clearAnimation reports cannot queue
        // a new auto-hide.
        tipView.animation?.setAnimationListener(null)
        tipView.clearAnimation()
        tipView.visibility = View.GONE
        // With no parent the tip is only cleared and hidden; removing it from its parent lets the
        // next showTip call go ahead.
        val parent = tipView.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(tipView)
        }
    }

    private fun disableClipping() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7889, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7889, arrayOf<Class<*>>(), Void.TYPE)
            return
        }

        // Clipping is turned off here and in the direct parent so the tip, placed with a negative
        // top margin, and the coin scaled to 1.3 can draw past this view's bounds; ancestors above
        // the parent are left as they are.
        clipChildren = false
        if (parent is ViewGroup) {
            val parent = parent as ViewGroup
            parent.clipChildren = false
        }
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7890, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7890, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onAttachedToWindow()
        // The listener hears of the attach only after the superclass has handled it.
        attachListener?.onAttached(this)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7891, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7891, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onDetachedFromWindow()
        // After the listener is told, the coin animation is stopped and the tip removed, so
        // nothing keeps animating on a view that is no longer in a window.
        attachListener?.onDetached(this)
        goldAnimator.reset()
        hideTip()
        removeCallbacks(hideRunnable)
        // A tip animation still between its start and end is cancelled; any exception from that is
        // printed and kept from escaping onDetachedFromWindow.
        val animation = tipView.animation
        if (null != animation) {
            try {
                if (animation.hasStarted() && !animation.hasEnded()) {
                    animation.cancel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setOnAttachWindowListener(onAttachWindowListener: AttachWindowListener) {
        if (PatchProxy.isSupport(arrayOf(onAttachWindowListener), this, quickRedirect2, false, 7892, arrayOf<Class<*>>(AttachWindowListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(onAttachWindowListener), this, quickRedirect2, false, 7892, arrayOf<Class<*>>(AttachWindowListener::class.java), Void.TYPE)
            return
        }
        // Only one listener is held; a later call replaces the earlier one.
        attachListener = onAttachWindowListener
    }

    interface AttachWindowListener {
        fun onAttached(view: FloatView)

        fun onDetached(view: FloatView)
    }

    /**
     * Pairs a Lottie opener with a fixed AnimatorSet that pops the coin up and then shrinks it
     * away; the caller's listener follows the Lottie animation, while the set's own listener only
     * resets the coin view.
     */
    private inner class RunningGoldAnimator {
        /**
         * Used only to time the shrink-away, which starts 2000 - 750 = 1250ms after the set
         * starts.
         */
        private val delayMs = 2000L
        /**
         * Half of the qn dimension in pixels: the coin starts this far below its rest position and
         * rises to 0.
         */
        private val translationOffset = ContextSupplier.application.resources.getDimensionPixelSize(R.dimen.qn).toFloat() / 2f

        private val goldView: FloatGoldView = runningGoldView
        private val openView: LottieAnimationView = runningOpenView
        private val progressView: SimpleRoundProgress = runningProgressView

        /**
         * Set by play; the forwarding listener in init reads it on every Lottie event.
         */
        private var listener: Animator.AnimatorListener? = null

        private val animatorSet = AnimatorSet()

        init {
            // Registered once, so each play only swaps the listener field instead of adding
            // another listener to the Lottie view.
            openView.addAnimatorListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7906, arrayOf(Animator::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7906, arrayOf(Animator::class.java), Void.TYPE)
                        return
                    }
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7907, arrayOf(Animator::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7907, arrayOf(Animator::class.java), Void.TYPE)
                        return
                    }
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7908, arrayOf(Animator::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7908, arrayOf(Animator::class.java), Void.TYPE)
                        return
                    }
                    listener?.onAnimationCancel(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7909, arrayOf(Animator::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7909, arrayOf(Animator::class.java), Void.TYPE)
                        return
                    }
                    listener?.onAnimationRepeat(animation)
                }

            })

            val ascend = ObjectAnimator.ofFloat(goldView, "translationY", translationOffset, 0f).setDuration(200)
            ascend.interpolator = EaseInOutInterpolator()

            val scaleXShow = ObjectAnimator.ofFloat(goldView, "scaleX", 0f, 1.3f).setDuration(200)
            scaleXShow.interpolator = EaseInOutInterpolator()
            val scaleYShow = ObjectAnimator.ofFloat(goldView, "scaleY", 0f, 1.3f).setDuration(200)
            scaleYShow.interpolator = EaseInOutInterpolator()

            val expand = ObjectAnimator.ofFloat(goldView, "scaleX", 1.3f, 1f).setDuration(100)
            expand.interpolator = EaseInOutInterpolator()
            val scaleYHide = ObjectAnimator.ofFloat(goldView, "scaleY", 1.3f, 1f).setDuration(100)
            scaleYHide.interpolator = EaseInOutInterpolator()

            val scaleXHide = ObjectAnimator.ofFloat(goldView, "scaleX", 1f, 0f).setDuration(200)
            scaleXHide.interpolator = EaseInOutInterpolator()
            val scaleYHide2 = ObjectAnimator.ofFloat(goldView, "scaleY", 1f, 0f).setDuration(200)
            scaleYHide2.interpolator = EaseInOutInterpolator()

            // Timeline from the start: from 0 to 200ms the coin grows from 0 to 1.3 while rising
            // to rest, from 200 to 300ms it settles from 1.3 to 1, and from 1250ms it shrinks to 0
            // over 200ms, so the set ends at 1450ms.
            animatorSet.play(scaleXShow).with(scaleYShow).with(ascend)
            animatorSet.play(expand).with(scaleYHide)
            animatorSet.play(scaleXHide).with(scaleYHide2)

            animatorSet.play(expand).after(scaleXShow)
            animatorSet.play(scaleXHide).after(delayMs - 750)

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7910, arrayOf(Animator::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7910, arrayOf(Animator::class.java), Void.TYPE)
                        return
                    }
                    super.onAnimationStart(animation)

                    // Start values are applied before the first frame so the coin does not flash
                    // at full size or at its rest position as it becomes visible.
                    goldView.scaleX = 0f
                    goldView.scaleY = 0f
                    goldView.translationY = translationOffset
                    UIUtils.setViewVisibility(goldView, View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7911, arrayOf(Animator::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7911, arrayOf(Animator::class.java), Void.TYPE)
                        return
                    }
                    // End and cancel both leave the coin hidden at scale 0 with no offset, the
                    // same state reset produces.
                    goldView.scaleX = 0f
                    goldView.scaleY = 0f
                    goldView.translationY = 0f
                    UIUtils.setViewVisibility(goldView, View.GONE)
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7912, arrayOf(Animator::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7912, arrayOf(Animator::class.java), Void.TYPE)
                        return
                    }
                    goldView.scaleX = 0f
                    goldView.scaleY = 0f
                    goldView.translationY = 0f
                    UIUtils.setViewVisibility(goldView, View.GONE)
                }

            })
        }

        fun play(num: Int, listener: Animator.AnimatorListener) {

            if (PatchProxy.isSupport(arrayOf(num, listener), this, quickRedirect2, false, 7904, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Animator.AnimatorListener::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(num, listener), this, quickRedirect2, false, 7904, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Animator.AnimatorListener::class.java), Void.TYPE)
                return
            }
            // Clipping is disabled first so the 1.3 scale is not cut off; reset stops any earlier
            // run, so a second play restarts rather than overlapping the first.
            disableClipping()
            reset()
            this.listener = listener
            // The opener takes the progress ring's place; the ring comes back only when
            // setProgress is next called.
            UIUtils.setViewVisibility(openView, View.VISIBLE)
            UIUtils.setViewVisibility(progressView, View.GONE)
            goldView.setGoldNum(num)
            openView.playAnimation()
            animatorSet.start()
        }

        fun reset() {
            if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7905, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7905, arrayOf<Class<*>>(), Void.TYPE)
                return
            }
            // The Lottie progress is rewound only if it was mid-run; a finished opener keeps its
            // last frame until the next playAnimation.
            if (openView.isAnimating) {
                openView.cancelAnimation()
                openView.progress = 0f
            }

            // Cancelling the set fires its onAnimationCancel above; the explicit resets below
            // cover the case where it was not running.
            if (animatorSet.isRunning) {
                animatorSet.cancel()
            }
            goldView.scaleX = 0f
            goldView.scaleY = 0f
            goldView.translationY = 0f
            UIUtils.setViewVisibility(goldView, View.GONE)
        }

    }

    /**
     * Scale-out step posted by showTip; its pivot stays at the top-left corner (0, 0) until
     * setPivot is called.
     */
    private inner class HideTipRunnable : Runnable {

        private var pivotX: Float = 0f
        private var pivotY: Float = 0f

        override fun run() {
            if (PatchProxy.isSupport(arrayOf(), this, quickRedirect2, false, 7899, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(), this, quickRedirect2, false, 7899, arrayOf<Class<*>>(), Void.TYPE)
                return
            }
            // Mirrors the scale-in: 1 to 0 over 300ms around the same pivot, held at 0 by
            // fillAfter until the end callback removes the tip.
            val animation = ScaleAnimation(1f, 0f, 1f, 0f, pivotX, pivotY)
            animation.duration = 300
            animation.fillAfter = true
            animation.interpolator = EaseInOutInterpolator()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7901, arrayOf(Animation::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7901, arrayOf(Animation::class.java), Void.TYPE)
                        return
                    }
                    tipView.scaleX = 1f
                    tipView.scaleY = 1f
                    // Once hidden, the tip is removed from this view, which lets showTip show it
                    // again.
                    UIUtils.setViewVisibility(tipView, View.GONE)
                    this@FloatView.removeView(tipView)
                }

                override fun onAnimationStart(animation: Animation) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7900, arrayOf(Animation::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7900, arrayOf(Animation::class.java), Void.TYPE)
                        return
                    }
                    UIUtils.setViewVisibility(tipView, View.VISIBLE)
                }

                override fun onAnimationRepeat(animation: Animation) {
                    if (PatchProxy.isSupport(arrayOf(animation), this, quickRedirect2, false, 7902, arrayOf(Animation::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf(animation), this, quickRedirect2, false, 7902, arrayOf(Animation::class.java), Void.TYPE)
                        return
                    }
                }
            })
            tipView.startAnimation(animation)
        }

        fun setPivot(pivotX: Float, pivotY: Float) {
            this.pivotX = pivotX
            this.pivotY = pivotY
        }

    }


    /**
     * tipView is assigned here, after the property initializers above have run, so nothing that
     * runs earlier in construction may read it.
     */
    init {
        tipView = TextView(context)
    }
}
