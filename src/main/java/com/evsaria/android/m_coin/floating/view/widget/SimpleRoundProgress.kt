/*
 * Draws a circular progress ring: a full background circle, then an arc that sweeps 360 × progress
 * degrees from a set start angle, optionally painted with a horizontal two-color gradient. Colors,
 * widths, style and angle are read once from XML attributes. onLayout computes the center and
 * radius and clears the cached arc bounds and shader, and onDraw rebuilds them lazily. The
 * progress setter clamps its input and schedules a redraw through postInvalidate.
 */
package com.evsaria.android.m_coin.floating.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.evsaria.android.slite.R
import com.evsaria.android.utils.log.Logger

/**
 * 比较简单的圆形 progress，支持渐变绘制
 */
class SimpleRoundProgress @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attrs, defStyle) {

    // 圆心x
    private var centerX = 0f
    // 圆心y
    private var centerY = 0f
    // 半径
    private var radius = 0f

    /**
     * One paint serves both passes, so onDraw clears the shader before the background circle;
     * otherwise the previous frame's gradient would tint it.
     */
    private val paint = Paint()
    /**
     * Both caches stay null until the first draw after a layout, and onLayout nulls them again so
     * they follow the new size.
     */
    private var arcBounds: RectF? = null
    private var gradientShader: Shader? = null

    /**
     * 起始渐变色，如果 useGradient = false 无效
     */
    private val startColor: Int

    /**
     * 终点渐变色如果 useGradient = false 无效
     */
    private val endColor: Int

    /**
     * 已完成颜色
     */
    private val progressColor: Int

    /**
     * 基准线颜色
     */
    private val backgroundColor: Int

    /**
     * 圆圈的宽度
     */
    private val strokeWidth: Float

    /**
     * 进度条的宽度
     */
    private val progressStrokeWidth: Float

    /**
     * 是否使用渐变绘制
     */
    private val useGradient: Boolean

    /**
     * The synchronized accessors let progress be set from a worker thread while onDraw reads it on
     * the UI thread.
     */
    @get:Synchronized
    @set:Synchronized
    var progress = 0f
        /**
         * @param progress 当前已有 progress, [0, 1]
         */
        set(progress) {
            // Negative values are logged and ignored, and the previous progress is kept.
            if (progress < 0) {
                Logger.e("SimpleRoundProgress", "progress illegal $progress")
                return
            }

            // Values above 1 clamp to 1; for example, 1.3 draws a full 360-degree ring.
            field = if (progress > 1) 1f else progress
            postInvalidate()
        }

    // 起始角度
    private val startAngle: Int

    /**
     * 绘制风格
     */
    private val drawStyle: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRoundProgress)

        useGradient = a.getBoolean(R.styleable.SimpleRoundProgress_useGradient, false)
        startColor = a.getColor(R.styleable.SimpleRoundProgress_startColor,
                Color.rgb(255, 139, 80))
        endColor = a.getColor(R.styleable.SimpleRoundProgress_endColor,
                Color.rgb(252, 30, 80))
        backgroundColor = a.getColor(R.styleable.SimpleRoundProgress_backgroundColor, Color.RED)
        strokeWidth = a.getDimension(R.styleable.SimpleRoundProgress_backgroundStrokeWidth, 5f)
        progressColor = a.getColor(R.styleable.SimpleRoundProgress_progressColor, Color.GREEN)
        // The progress width falls back to the background stroke width, which itself defaults to
        // 5.
        progressStrokeWidth = a.getDimension(R.styleable.SimpleRoundProgress_progressStrokeWidth, strokeWidth)
        drawStyle = a.getInt(R.styleable.SimpleRoundProgress_drawStyle, 0)
        // Canvas angles run clockwise from the 3 o'clock position, so the default of 90 starts the
        // arc at the bottom.
        startAngle = a.getInt(R.styleable.SimpleRoundProgress_startAngle, 90)

        a.recycle()
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = width / 2f
        centerY = height / 2f
        // The radius comes from the width alone and is inset by half the stroke so the ring stays
        // inside the view; for example, a width of 100 and a stroke of 10 give a radius of 45.
        radius = centerX - strokeWidth / 2
        arcBounds = null
        gradientShader = null
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制基准线
        paint.strokeWidth = strokeWidth
        paint.color = backgroundColor
        paint.shader = null
        paint.setStrokeCap(Paint.Cap.ROUND)
        paint.isAntiAlias = true

        // Style 0 draws rings and style 1 draws filled shapes; any other value keeps the style the
        // paint already had.
        when (drawStyle) {
            0 -> paint.style = Paint.Style.STROKE
            1 -> paint.style = Paint.Style.FILL_AND_STROKE
        }

        canvas.drawCircle(centerX, centerY, radius, paint)

        // 绘制颜色
        paint.strokeWidth = progressStrokeWidth
        paint.color = progressColor
        // Bounds are built on the first draw after a layout and reused until the next layout.
        if (arcBounds == null)
            arcBounds = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)

        // 绘制渐变色
        if (useGradient) {
            var tmpGradientShader = gradientShader
            if (tmpGradientShader == null) {
                // The gradient runs left to right across the measured width, so the color changes
                // horizontally rather than along the arc.
                tmpGradientShader = LinearGradient(0f, centerY, measuredWidth.toFloat(), centerY,
                        intArrayOf(startColor, endColor), null, Shader.TileMode.REPEAT)
                gradientShader = tmpGradientShader
            }
            paint.shader = tmpGradientShader
        }

        // For example, a progress of 0.25 sweeps 90 degrees.
        val sweepAngle = 360 * progress
        when (drawStyle) {
            // In style 1, useCenter is true, so the arc is drawn as a pie wedge reaching the
            // center instead of an open arc.
            0 -> canvas.drawArc(arcBounds ?: throw NullPointerException(), startAngle.toFloat(), sweepAngle, false, paint)
            1 -> canvas.drawArc(arcBounds ?: throw NullPointerException(), startAngle.toFloat(), sweepAngle, true, paint)
        }
    }

    companion object
}
