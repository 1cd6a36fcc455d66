/*
 * A RelativeLayout that the user drags around the screen with a finger, kept inside a rectangle
 * set by setBounds, and slid to the left or right edge on release. ACTION_DOWN records the raw
 * touch point and the view's on-screen origin. Each ACTION_MOVE adds the finger's travel to that
 * origin, clamps the result, and converts it to parent-local x/y. ACTION_UP either treats the
 * gesture as a tap or animates to an edge, then reports the final screen position to the listener.
 * All clamps use the screen's short side as the horizontal limit and its long side as the vertical
 * limit.
 */
package com.evsaria.android.m_coin.floating.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.bytedance.common.utility.UIUtils
import com.evsaria.android.m_coin.floating.view.CoinFloatViewManager
import com.evsaria.android.utils.log.Logger

/**
 * 可移动类
 */
open class MovableFloatView constructor(context: Context) : RelativeLayout(context), View.OnTouchListener {

    private var context: Context? = null

    /**
     * Raw touch point at ACTION_DOWN; moves and the release are measured as distances from it.
     */
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f

    private var touchSlop: Int = 0

    /**
     * Smallest allowed screen coordinates of the left/top edge; minX is also the gap used when
     * snapping to either side.
     */
    private var minX: Float = 0f
    private var minY: Float = 0f
    // FloatView自身大小修正
    private var marginRight: Float = 0f
    /**
     * The drag limits are screenShortSide - marginRight - width and screenLongSide - marginBottom
     * - height.
     */
    private var marginBottom: Float = 0f

    private var positionListener: OnPositionChangedListener? = null

    /**
     * Screen position requested before the first layout. It stays 0,0 if none was requested, so
     * the first layout still calls setPosition and clamps to minX/minY.
     */
    private var pendingX = 0f
    private var pendingY = 0f
    private var laidOut: Boolean = false

    private var isInDragging: Boolean = false

    /**
     * Read once at construction and never recomputed in this class.
     */
    private var screenShortSide: Int = 0
    private var screenLongSide: Int = 0

    /**
     * The view's screen origin at ACTION_DOWN; the drag position is this origin plus the finger's
     * travel.
     */
    private var initialScreenX = 0
    private var initialScreenY = 0

    /**
     * newX/newY are screen coordinates. fromUserAction is true after a snap and false when
     * clampAndMove had to correct a requested position.
     */
    interface OnPositionChangedListener {
        fun onPositionChanged(view: View, newX: Float, newY: Float, fromUserAction: Boolean)
    }

    init {
        init(context)
    }

    /**
     * onInit runs last so subclasses see touchSlop and the screen sides. It runs from the base
     * constructor, so subclass property initializers have not run yet.
     */
    private fun init(context: Context) {
        this.context = context
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        setOnTouchListener(this)
        val screenWidth = UIUtils.getScreenWidth(context)
        val screenHeight = UIUtils.getScreenHeight(context)
        screenShortSide = Math.min(screenWidth, screenHeight)
        screenLongSide = Math.max(screenWidth, screenHeight)
        onInit(context)
    }

    open fun onInit(context: Context) {

    }

    /**
     * Returning true for DOWN and MOVE keeps the rest of the gesture coming to this listener.
     */
    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val animate = view.animate()
                animate.cancel()
                onTouchDown(view, event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                moveView(view, event)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Undoes the interception block set in onTouchDown, whether the gesture ended or
                // was cancelled.
                parent.requestDisallowInterceptTouchEvent(false)
                return onTouchUp(view, event)
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
    }

    /**
     * The dragging flag is set on this line; a tap or the end of the snap clears it. ACTION_DOWN
     * cancels the running snap animation first, and that cancel callback clears it. So the cancel
     * must stay before this call, or the flag would end up false during a new drag.
     */
    private fun onTouchDown(v: View, event: MotionEvent) {
        isInDragging = true

        touchDownRawX = event.rawX
        touchDownRawY = event.rawY

        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        initialScreenX = loc[0]
        initialScreenY = loc[1]

        // Stops an intercepting parent from taking over the gesture while it is being dragged.
        parent.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Example: down at rawX 300 with the view at screen x 250, then a move to 340, gives realX
     * 290. On a 1080 short side with width 100 and marginRight 20, the cap is 960.
     */
    private fun moveView(v: View, event: MotionEvent) {
        if (parent !is View) {
            return
        }
        // The parent's screen origin, subtracted at the end because x/y are relative to the
        // parent.
        val tmp = IntArray(2)
        (parent as? View)?.getLocationOnScreen(tmp)

        val deltaX = event.rawX - touchDownRawX
        val deltaY = event.rawY - touchDownRawY

        var realX = deltaX + initialScreenX
        var realY = deltaY + initialScreenY

        if (realX < minX) {
            realX = minX
        }
        if (realX > screenShortSide - marginRight - width) {
            realX = screenShortSide - marginRight - width
        }
        if (realY < minY) {
            realY = minY
        }
        if (realY > screenLongSide - marginBottom - height) {
            realY = screenLongSide - marginBottom - height
        }
        val localX = realX - tmp[0]
        val localY = realY - tmp[1]

        x = localX
        y = localY
    }

    private fun onTouchUp(v: View, event: MotionEvent): Boolean {
        val upX = event.rawX
        val upY = event.rawY
        val deltaX = upX - touchDownRawX
        val deltaY = upY - touchDownRawY
        // A release within touchSlop on both axes is a tap: the drag ends here, before
        // performClick(). Without a handled click the view still snaps to an edge.
        if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
            isInDragging = false
            if (performClick()) return true
        }
        if (parent !is View) {
            return false
        }

        val tmp = IntArray(2)
        (parent as? View)?.getLocationOnScreen(tmp)

        // The snap starts from where the view is now, not from the release point.
        val newTmp = IntArray(2)
        this.getLocationOnScreen(newTmp)
        var screenX = newTmp[0]
        var screenY = newTmp[1]

        // The view's centre is compared with half the short side. Example: short side 1080, width
        // 100, screenX 600 gives a centre of 650, which is over 540, so it snaps right to 1080 -
        // minX - 100. When canShow() is false, it always goes left.
        val realX = if (CoinFloatViewManager.canShow()) {
            if (screenX + width / 2 > screenShortSide / 2) {//吸附在右边
                screenShortSide - minX - width
            } else { //吸附在左边
                minX
            }
        } else {
            minX
        }
        screenX = realX.toInt()

        // Y is only clamped, not snapped, so the view keeps its release height within the limits.
        if (screenY < minY) {
            screenY = minY.toInt()
        }
        if (screenY > screenLongSide - marginBottom - height) {
            screenY = (screenLongSide - marginBottom - height).toInt()
        }
        val localX = (screenX - tmp[0]).toFloat()
        val localY = (screenY - tmp[1]).toFloat()

        // Both the end and cancel callbacks place the view at the target. A new ACTION_DOWN
        // cancels the animation, so the next drag starts from the snap target.
        v.animate()
                .x(localX)
                .y(localY)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        isInDragging = false
                        this@MovableFloatView.x = localX
                        this@MovableFloatView.y = localY
                        // Reports screen coordinates, not the parent-local values applied just
                        // above.
                        positionListener?.onPositionChanged(v, screenX.toFloat(), screenY.toFloat(), true)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        isInDragging = false
                        this@MovableFloatView.x = localX
                        this@MovableFloatView.y = localY
                        positionListener?.onPositionChanged(v, screenX.toFloat(), screenY.toFloat(), true)
                    }
                }).start()

        Log.d("MovableFAB", "action = ${event.actionMasked}")

        // Returns false after starting a snap; only a tap consumed by performClick returns true.
        return false
    }

    fun getIsInDragging(): Boolean {
        return isInDragging
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // laidOut must be true before setPosition runs, otherwise the call would just store the
        // pending values again.
        val firstLayout = !laidOut
        laidOut = true
        if (firstLayout) {
            setPosition(pendingX, pendingY)
        }
    }

    /**
     * x/y are screen coordinates. Before the first layout, width, height and the parent's location
     * are not yet usable, so the values are only stored.
     */
    fun setPosition(x: Float, y: Float) {
        Logger.i("FloatViewRelativeLayout", "set position  $x  $y")
        if (!laidOut) {
            Logger.i("FloatViewRelativeLayout", "no layout  $x  $y")
            pendingX = x
            pendingY = y
            return
        }
        clampAndMove(x, y)
    }

    /**
     * Applies the same clamps as moveView. The listener hears only when a clamp changed the value,
     * e.g. newX -5 with minX 0 reports realX 0 with fromUserAction false.
     */
    private fun clampAndMove(newX: Float, newY: Float) {
        if (parent == null) Logger.i("FloatViewRelativeLayout", "parent is null")
        val p = parent ?: return
        if (p !is View) {
            Logger.i("FloatViewRelativeLayout", "parent is not view")
            return
        }

        val loc = IntArray(2)
        p.getLocationOnScreen(loc)

        var realX = newX
        if (realX < minX) {
            realX = minX
        }
        if (realX > screenShortSide - marginRight - width) {
            realX = screenShortSide - marginRight - width
        }

        var realY = newY
        if (realY < minY) {
            realY = minY
        }
        if (realY > screenLongSide - marginBottom - height) {
            realY = screenLongSide - marginBottom - height
        }

        val localX = realX - loc[0]
        val localY = realY - loc[1]

        x = localX
        y = localY

        if (realX != newX || realY != newY) {
            positionListener?.onPositionChanged(this, realX, realY, false)
        }
        Logger.e("FloatViewRelativeLayout", "$newX $newY $realX $realY ${p.paddingBottom}  ${p.paddingStart}")
    }

    /**
     * Does not move the view; the new limits take effect on the next drag, release or setPosition.
     */
    fun setBounds(minX: Float, minY: Float, marginRight: Float, marginBottom: Float) {
        this.minX = minX
        this.minY = minY
        this.marginRight = marginRight
        this.marginBottom = marginBottom
    }

    fun setOnPositionChangedListener(onPositionChangedListener: OnPositionChangedListener) {
        positionListener = onPositionChangedListener
    }
}
