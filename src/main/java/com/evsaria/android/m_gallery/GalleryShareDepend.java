package com.evsaria.android.m_gallery;

import android.app.Activity;

import com.bytedance.ies.sm.ServiceManager;
import com.evsaria.android.base.model.ImageModel;
import com.evsaria.android.i_gallery.IGalleryDepend;
import com.evsaria.android.i_sharecontroller.IBaseShareService;
import com.evsaria.android.i_sharecontroller.ShareActionListener;

/** The app's side of the gallery: an image is shared by its original url through the share service. */
public class GalleryShareDepend implements IGalleryDepend {
    @Override
    public void shareImage(Activity activity, ImageModel image, ShareActionListener listener) {
        ServiceManager.getService(IBaseShareService.class)
                .shareImage(activity, ImageModel.getUrlFromImageModel(image, true), listener);
    }
}
