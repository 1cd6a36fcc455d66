/*
 * Service-lookup creator: getServiceClass names FeedActionRepo as the key, and create returns
 * whatever the static FeedStoreFactory.store() gives, with no caching here.
 */
package com.evsaria.android.module.feed.repo;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.mi.feed.repo.FeedActionRepo;

/** Makes the FeedActionRepo: the app's one feed store. */
public class FeedActionRepoFactory implements ICreator<FeedActionRepo> {

    @Override
    public Class<FeedActionRepo> getServiceClass() {
        return FeedActionRepo.class;
    }

    @Override
    public FeedActionRepo create() {
        return FeedStoreFactory.store();
    }
}
