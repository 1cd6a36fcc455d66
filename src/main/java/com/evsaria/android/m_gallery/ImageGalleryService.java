package com.evsaria.android.m_gallery;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.i_gallery.GalleryService;
import com.evsaria.android.i_gallery.IGalleryDepend;

/** The gallery service; the gallery screen reads the host's gallery depend (sharing), registered at start. */
public class ImageGalleryService implements GalleryService {
    public static IGalleryDepend getGalleryDepend() {
        return ServiceManager.getService(IGalleryDepend.class);
    }
}
