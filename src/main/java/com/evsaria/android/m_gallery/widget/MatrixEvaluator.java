/*
 * Interpolates each of a matrix's nine values linearly between start and end, so a scale going
 * from 1 to 2 reads 1.25 at fraction 0.25.
 */
package com.evsaria.android.m_gallery.widget;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/** Moves a matrix from one value to another, value by value. */
public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    private final float[] start = new float[9];
    private final float[] end = new float[9];
    private final Matrix result = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(start);
        endValue.getValues(end);
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = start[i] + (end[i] - start[i]) * fraction;
        }
        // The same result matrix is returned on every call, so a caller that keeps it sees it
        // change on the next frame.
        result.setValues(values);
        return result;
    }
}
