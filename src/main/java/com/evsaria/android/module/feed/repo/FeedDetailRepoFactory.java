/*
 * Service-lookup creator: getServiceClass names FeedDetailRepo as the key, and create returns
 * whatever the static FeedStoreFactory.store() gives, with no caching here.
 */
package com.evsaria.android.module.feed.repo;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.mi.feed.repo.FeedDetailRepo;

/** Makes the FeedDetailRepo: the app's one feed store. */
public class FeedDetailRepoFactory implements ICreator<FeedDetailRepo> {

    @Override
    public Class<FeedDetailRepo> getServiceClass() {
        return FeedDetailRepo.class;
    }

    @Override
    public FeedDetailRepo create() {
        return FeedStoreFactory.store();
    }
}
