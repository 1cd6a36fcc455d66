/*
 * Registers the gallery service by pairing a new ImageGalleryService with the GalleryService
 * interface.
 */
package com.evsaria.android.m_gallery;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.evsaria.android.i_gallery.GalleryService;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryModule implements IModule {

    private List<ICreator<?>> mServiceCreators = new ArrayList<>();

    @Override
    public List<ICreator<?>> getServiceCreators() {
        // Each call creates another service instance and appends it to the same field list it
        // returns.
        mServiceCreators.add(new ServiceCreator(new ImageGalleryService(), GalleryService.class));
        return mServiceCreators;
    }
}
