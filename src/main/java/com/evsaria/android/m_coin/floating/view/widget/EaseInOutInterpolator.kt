/*
 * Sets the inherited Bezier control points from constructor values; the defaults (0.42, 0) and
 * (0.58, 1) give the CSS ease-in-out curve.
 */
package com.evsaria.android.m_coin.floating.view.widget

class EaseInOutInterpolator(x1: Float = 0.42f, y1: Float = 0f,
                            x2: Float = 0.58f, y2: Float = 1f) : CubicBezierInterpolator() {
    init {
        getControlPoint1().x = x1
        getControlPoint1().y = y1
        getControlPoint2().x = x2
        getControlPoint2().y = y2
    }
}
