/*
 * A drawee view that reads taps and vertical drags through one GestureDetector and draws through
 * an extra matrix. onTouchEvent feeds every event to the detector, whose onScroll moves the view
 * by the summed drag and reports progress. On release or cancel the drag either closes through the
 * listener or is reset. onDraw applies drawMatrix only while matrixValid is set.
 */
package com.evsaria.android.m_gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.image.zoom.OnViewTapListener;

/**
 * One gallery page's image: a tap is reported, and a vertical drag moves the image and, past a
 * quarter of the view's height, closes the gallery (a shorter drag springs back). The draw matrix
 * lets the exit animation move the image.
 */
public class GalleryImageView extends SimpleDraweeView {
    /** Told about the drag-to-close gesture. */
    public interface GestureCloseListener {
        void onClose();

        /** 1 when not dragged, down to 0 at the closing distance. */
        void onDragProgress(float percent);
    }

    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector detector;
    private OnViewTapListener tapListener;
    private GestureCloseListener closeListener;
    private boolean dragEnabled = true;
    private boolean matrixValid = true;
    private boolean localHDRenderEnabled = true;
    private ImageRequest[] imageRequests;
    private int imageWidth;
    private int imageHeight;
    /**
     * Summed vertical drag in pixels since the last reset, positive downward; it is also the
     * view's translationY.
     */
    private float dragY;

    public GalleryImageView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector go on to report taps and scrolls for
                // this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(GalleryImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled) {
                    return false;
                }
                // distanceY is the previous y minus the current y, so subtracting it adds the
                // downward movement.
                dragY -= distanceY;
                setTranslationY(dragY);
                if (closeListener != null && getHeight() > 0) {
                    // Progress falls linearly to 0 at a quarter of the height. With a height of
                    // 800, a drag of 100 gives 1 - 100/200 = 0.5, and any drag from 200 on is
                    // clamped to 0.
                    closeListener.onDragProgress(Math.max(0f, 1f - Math.abs(dragY) / (getHeight() / 4f)));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The close test uses the same quarter-height threshold as the progress, strictly
            // greater; a zero height never closes.
            if (getHeight() > 0 && Math.abs(dragY) > getHeight() / 4f && closeListener != null) {
                closeListener.onClose();
            } else {
                // A short drag snaps straight back without animation, and progress is reported as
                // fully restored.
                dragY = 0;
                setTranslationY(0);
                if (closeListener != null) {
                    closeListener.onDragProgress(1f);
                }
            }
        }
        // The superclass sees the event only when the detector did not consume it.
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the matrix from affecting anything drawn after
        // this view.
        int save = canvas.save();
        if (matrixValid) {
            canvas.concat(drawMatrix);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public Matrix getDrawMatrix() {
        // The live matrix is returned, so changes to it show on the next draw while matrixValid is
        // set.
        return drawMatrix;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    public void setGestureCloseListener(GestureCloseListener listener) {
        closeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setMatrixValid(boolean valid) {
        matrixValid = valid;
    }

    public void setLocalHDRenderEnabled(boolean enabled) {
        localHDRenderEnabled = enabled;
    }

    public void setImageRequests(ImageRequest[] requests) {
        imageRequests = requests;
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }
}
