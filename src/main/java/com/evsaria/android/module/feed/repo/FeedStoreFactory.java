package com.evsaria.android.module.feed.repo;

import com.bytedance.ies.sm.service.creator.ICreator;
import com.evsaria.android.mi.feed.repo.CommentRepository;

/** Makes the app's one feed store; the comment repository is the store itself. */
public class FeedStoreFactory implements ICreator<CommentRepository> {
    private static final FeedRepository STORE = new FeedRepository();

    static FeedRepository store() {
        return STORE;
    }

    @Override
    public Class<CommentRepository> getServiceClass() {
        return CommentRepository.class;
    }

    @Override
    public CommentRepository create() {
        return STORE;
    }
}
