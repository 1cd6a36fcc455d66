package com.evsaria.android.m_gallery;

import com.evsaria.android.i_gallery.GalleryService;
import com.evsaria.android.i_gallery.IGalleryDepend;

/** The gallery service; it keeps the host's gallery depend (sharing), which the gallery screen reads. */
public class ImageGalleryService implements GalleryService {
    private static IGalleryDepend galleryDepend;

    public static IGalleryDepend getGalleryDepend() {
        return galleryDepend;
    }
}
