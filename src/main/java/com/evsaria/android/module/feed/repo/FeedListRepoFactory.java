/*
 * Service-lookup creator whose key is FakeCommentRepository; create returns whatever the static
 * FeedStoreFactory.store() gives, with no caching here.
 */
package com.evsaria.android.module.feed.repo;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.mi.feed.repo.FakeCommentRepository;

/** Makes the FakeCommentRepository: the app's one feed store. */
public class FeedListRepoFactory implements ICreator<FakeCommentRepository> {

    @Override
    public Class<FakeCommentRepository> getServiceClass() {
        return FakeCommentRepository.class;
    }

    @Override
    public FakeCommentRepository create() {
        return FeedStoreFactory.store();
    }
}
