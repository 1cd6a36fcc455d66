/*
 * Service-lookup creator for FeedCacheRepo that goes through a FeedStoreFactory instance, which
 * setFeedStoreFactory can swap before create runs.
 */
package com.evsaria.android.module.feed.repo;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.mi.feed.repo.FeedCacheRepo;

/** Makes the FeedCacheRepo: the app's one feed store. */
public class FeedCacheRepoFactory implements ICreator<FeedCacheRepo> {
    private FeedStoreFactory feedStoreFactory = new FeedStoreFactory();

    public void setFeedStoreFactory(FeedStoreFactory factory) {
        feedStoreFactory = factory;
    }

    @Override
    public Class<FeedCacheRepo> getServiceClass() {
        return FeedCacheRepo.class;
    }

    @Override
    public FeedCacheRepo create() {
        // The cast throws ClassCastException if the factory's create returns something that is not
        // a FeedCacheRepo.
        return (FeedCacheRepo) feedStoreFactory.create();
    }
}
