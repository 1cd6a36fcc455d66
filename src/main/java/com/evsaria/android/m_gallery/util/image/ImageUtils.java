/*
 * Helpers for the gallery's images and views. getCachedDrawable looks an image up in Fresco's
 * bitmap memory cache and then in its encoded disk cache, and never starts a request.
 * getViewBounds and toRect give integer screen rectangles, and insertToMediaStore records a saved
 * file in the device media store. The methods share no state and need no call order.
 */
package com.evsaria.android.m_gallery.util.image;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evsaria.android.base.model.ImageModel;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/** Image helpers of the gallery. */
public class ImageUtils {
    /** The image's bitmap from Fresco's memory cache, or its file from the disk cache; null when not cached. */
    public static Drawable getCachedDrawable(Context context, ImageModel model) {
        // Only the model's first url is looked up. A model without one, or a call before Fresco is
        // initialised, gives null without touching the pipeline.
        if (model == null || model.getUrlList() == null || model.getUrlList().isEmpty()
                || model.getUrlList().get(0).getUrl() == null || !Fresco.hasBeenInitialized()) {
            return null;
        }
        ImageRequest request = ImageRequest.fromUri(model.getUrlList().get(0).getUrl());
        // The memory cache is keyed by the bitmap cache key of a request for that url, with no
        // caller context.
        CacheKey key = Fresco.getImagePipeline().getCacheKeyFactory().getBitmapCacheKey(request, null);
        CloseableReference<CloseableImage> ref = Fresco.getImagePipeline().getBitmapMemoryCache().get(key);
        if (ref != null) {
            try {
                if (ref.get() instanceof CloseableBitmap) {
                    Bitmap bitmap = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
                    // The drawable gets its own copy of the pixels because the cache reference is
                    // closed in the finally block before the method returns.
                    return new BitmapDrawable(context.getResources(), bitmap.copy(bitmap.getConfig(), false));
                }
            } finally {
                CloseableReference.closeSafely(ref);
            }
        }
        // A memory miss, or a cached image that is not a plain bitmap, falls through to the disk
        // cache, which stores the encoded bytes under a separate key.
        CacheKey diskKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(diskKey);
        if (resource instanceof FileBinaryResource) {
            File file = ((FileBinaryResource) resource).getFile();
            // The file is decoded here; a file that fails to decode gives null, the same as a disk
            // miss.
            Drawable drawable = BitmapDrawable.createFromPath(file.getPath());
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    /** The view's bounds on screen. */
    public static Rect getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a 200 by 100 view whose top left is at (40, 300) on screen gives Rect(40, 300,
        // 240, 400).
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static Rect toRect(RectF rect) {
        // Each edge is rounded on its own, so 10.4 becomes 10 and 10.5 becomes 11.
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    /** Adds the saved image to the media store so galleries list it. */
    public static Uri insertToMediaStore(Context context, File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // The media store's DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // A runtime failure of the insert returns null, the same as a resolver that inserts
        // nothing.
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
