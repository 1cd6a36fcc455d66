package com.evsaria.android.m_coin.floating.view.widget

import android.graphics.PointF
import android.view.animation.Interpolator

open class CubicBezierInterpolator : Interpolator {

    private val controlPoint1 = PointF()
    private val controlPoint2 = PointF()
    private var cachedIndex = 0

    fun getControlPoint1(): PointF {
        return controlPoint1
    }

    fun getControlPoint2(): PointF {
        return controlPoint2
    }

    /**
     * Scans 4096 steps for the parameter whose x reaches input, then returns y there. Scanning
     * resumes from the last hit, or from the start when input falls; the index resets once output reaches 1.
     */
    override fun getInterpolation(input: Float): Float {
        // 从上次的位置开始，查找 x 方向曲线值达到 input 的参数
        var x = input
        if (cachedIndex > 0 && BezierMath.cubicBezier(((cachedIndex - 1) * 1f / 4096).toDouble(), 0.0,
                controlPoint1.x.toDouble(), controlPoint2.x.toDouble(), 1.0) >= input) {
            cachedIndex = 0
        }
        for (i in cachedIndex until 4096) {
            x = i * 1f / 4096
            val value = BezierMath.cubicBezier(x.toDouble(), 0.0, controlPoint1.x.toDouble(),
                                               controlPoint2.x.toDouble(), 1.0)
            if (value >= input) {
                cachedIndex = i
                break
            }
        }

        var result = BezierMath.cubicBezier(x.toDouble(), 0.0, controlPoint1.y.toDouble(),
                                            controlPoint2.y.toDouble(), 1.0)
        if (result > 0.999) {
            result = 1.0
            cachedIndex = 0
        }
        return result.toFloat()
    }

    companion object BezierMath {
        /**
         * Cubic Bezier polynomial for one coordinate.
         */
        fun cubicBezier(t: Double, start: Double, control1: Double, control2: Double, end: Double): Double {
            return start * (1 - t) * (1 - t) * (1 - t) + 3 * control1 * t * (1 - t) * (1 - t) + 3 * control2 * t * t * (1 - t) + end * t * t * t
        }
    }

}
