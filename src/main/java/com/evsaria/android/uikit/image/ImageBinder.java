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
        if (url == null) {
            view.setImageURI((Uri) null);
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(url))
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }
}
