/*
 * Builds one ValueAnimator that drives several typed values. On each frame every evaluator added
 * to the builder runs on its own start and end, and the animated value is a map from evaluator to
 * result, which listeners read by looking up the evaluator they added.
 */
package com.evsaria.android.m_gallery.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import java.util.LinkedHashMap;
import java.util.Map;

/** Animates several values at once: the animated value is a map from each value's evaluator to its current value. */
public class MultiValueAnimator {
    public static class Builder {
        private final Map<TypeEvaluator, Object[]> values = new LinkedHashMap<>();

        public <T> Builder add(TypeEvaluator<T> evaluator, T start, T end) {
            // Values are keyed by evaluator instance, so adding the same evaluator twice keeps
            // only the later pair.
            values.put(evaluator, new Object[]{start, end});
            return this;
        }

        @SuppressWarnings("unchecked")
        public ValueAnimator build() {
            ValueAnimator animator = new ValueAnimator();
            // The 0 and 1 objects only give the animator something to animate; the evaluator below
            // ignores them and uses the fraction.
            animator.setObjectValues(0f, 1f);
            final Map<TypeEvaluator, Object> current = new LinkedHashMap<>();
            animator.setEvaluator(new TypeEvaluator<Object>() {
                @Override
                public Object evaluate(float fraction, Object startValue, Object endValue) {
                    for (Map.Entry<TypeEvaluator, Object[]> e : values.entrySet()) {
                        current.put(e.getKey(), e.getKey().evaluate(fraction, e.getValue()[0], e.getValue()[1]));
                    }
                    return current;
                }
            });
            return animator;
        }
    }
}
