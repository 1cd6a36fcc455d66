/*
 * Gives the service registry one ProfileServiceImpl per factory object, and create() returns that
 * same object on every call, so a shop window URL set through it is seen by later lookups.
 */
package com.evsaria.android.module.profile;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.mi.profile.ProfileService;

/** Makes the one profile service; it keeps the shop window URL the boost config hands in. */
public class ProfileServiceFactory implements ICreator<ProfileService> {
    /**
     * getInstance() shares this factory and so its one service; a factory made with new holds a
     * separate service.
     */
    private static final ProfileServiceFactory INSTANCE = new ProfileServiceFactory();
    private final ProfileServiceImpl service = new ProfileServiceImpl();

    public static ProfileServiceFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Class<ProfileService> getServiceClass() {
        return ProfileService.class;
    }

    @Override
    public ProfileService create() {
        return service;
    }

    static class ProfileServiceImpl implements ProfileService {
        String shopWindowUrl;

        @Override
        public void setShopWindowUrl(String url) {
            shopWindowUrl = url;
        }
    }
}
