/*
 * Holds the settings that ImageBinder.displayWithOptions reads: a decode size, used only when both
 * width and height are above 0, and an optional ControllerListener. Setters return the instance so
 * calls can be chained after create. displayWithOptions gets its Fresco controller builder from
 * newControllerBuilder, which also keeps it for getControllerBuilder.
 */
package com.evsaria.android.uikit.image;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;

/** How an image is loaded: the size to decode to and who hears the load's progress. */
public class ImageLoadOptions {
    /**
     * Defaults to 0, which means no resizing.
     */
    private int width;
    private int height;
    private ControllerListener controllerListener;
    private PipelineDraweeControllerBuilder controllerBuilder;

    public static ImageLoadOptions create() {
        return new ImageLoadOptions();
    }

    public ImageLoadOptions setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageLoadOptions setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageLoadOptions setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ControllerListener getControllerListener() {
        return controllerListener;
    }

    /** The controller builder of the last load made with these options. */
    public AbstractDraweeControllerBuilder getControllerBuilder() {
        // Null until a load with these options has run; each later load replaces it.
        return controllerBuilder;
    }

    PipelineDraweeControllerBuilder newControllerBuilder() {
        // Makes a fresh builder on every call and replaces the stored one.
        controllerBuilder = Fresco.newDraweeControllerBuilder();
        return controllerBuilder;
    }
}
