/*
 * Points a SimpleDraweeView at an image's url through Fresco. bind and display are aliases of
 * bindImage, which sets the uri directly. bindGifImage builds a controller so that auto-play of
 * animations can be chosen. displayWithOptions builds one request per url, with optional resizing
 * and a listener, and takes its controller builder from ImageLoadOptions when options are given.
 * Both controller paths hand over the view's current controller as the old one.
 */
package com.evsaria.android.uikit.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.image.ImageInfo;

/** Shows an image's first url in a drawee view; a null image clears the view. */
public class ImageBinder {
    public static void bind(SimpleDraweeView view, ImageInfo info) {
        bindImage(view, info);
    }

    public static void bindImage(SimpleDraweeView view, ImageInfo info) {
        if (view == null) {
            return;
        }
        String url = info == null ? null : info.getUrl();
        // A null url also clears the view.
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    public static void display(SimpleDraweeView view, ImageInfo info) {
        bindImage(view, info);
    }

    /** Like bindImage, and plays an animated image as soon as it is loaded when autoPlay is set. */
    public static void bindGifImage(SimpleDraweeView view, ImageInfo info, boolean autoPlay) {
        if (view == null) {
            return;
        }
        String url = info == null ? null : info.getUrl();
        // Clears the view instead of building a request from a null uri.
        if (url == null) {
            view.setImageURI((Uri) null);
            return;
        }
        // Passing the old controller lets Fresco reuse the view's existing controller where it
        // can.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(url))
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Loads the image's urls in order (the first one available is shown), decoded at the options'
     * size, telling the options' listener; autoPlay plays animated images.
     */
    @SuppressWarnings("unchecked")
    public static void displayWithOptions(SimpleDraweeView view, ImageInfo info, Object callerContext,
                                          ImageLoadOptions options, boolean autoPlay) {
        if (view == null) {
            return;
        }
        java.util.List<ImageRequest> requests = new java.util.ArrayList<>();
        if (info != null && info.mUrlList != null) {
            for (String url : info.mUrlList) {
                // Null entries are skipped. The others keep their list order, which decides which
                // url is tried first.
                if (url == null) {
                    continue;
                }
                com.facebook.imagepipeline.request.ImageRequestBuilder builder =
                        com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
                // Both sides must be positive: a width of 200 with a height of 0 decodes at full
                // size.
                if (options != null && options.getWidth() > 0 && options.getHeight() > 0) {
                    builder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(options.getWidth(), options.getHeight()));
                }
                requests.add(builder.build());
            }
        }
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller =
                options != null ? options.newControllerBuilder() : Fresco.newDraweeControllerBuilder();
        // A null info, a null url list or all-null urls leave the list empty, and then null is
        // passed instead of an empty array.
        controller.setFirstAvailableImageRequests(requests.isEmpty() ? null : requests.toArray(new ImageRequest[0]))
                .setCallerContext(callerContext)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController());
        // A null listener is not set, so the builder keeps its own default.
        if (options != null && options.getControllerListener() != null) {
            controller.setControllerListener(options.getControllerListener());
        }
        view.setController(controller.build());
    }
}
