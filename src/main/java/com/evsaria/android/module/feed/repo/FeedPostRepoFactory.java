/*
 * Service-lookup creator: getServiceClass names FeedPostRepo as the key, and create returns
 * whatever the static FeedStoreFactory.store() gives, with no caching.
 */
package com.evsaria.android.module.feed.repo;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.mi.feed.repo.FeedPostRepo;

/** Makes the FeedPostRepo: the app's one feed store. */
public class FeedPostRepoFactory implements ICreator<FeedPostRepo> {

    @Override
    public Class<FeedPostRepo> getServiceClass() {
        return FeedPostRepo.class;
    }

    @Override
    public FeedPostRepo create() {
        return FeedStoreFactory.store();
    }
}
