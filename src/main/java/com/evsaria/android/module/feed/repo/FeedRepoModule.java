/*
 * Registers six feed-related repository interfaces, each paired with a factory, and returns them
 * as one list; a PatchProxy check at the top can return a patched list instead. A single
 * FeedStoreFactory is created first, handed to the FeedCacheRepoFactory, and then also registered
 * under CommentRepository, so both registrations share one store factory object.
 */
package com.evsaria.android.module.feed.repo;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.mi.feed.repo.CommentRepository;
import com.evsaria.android.mi.feed.repo.FakeCommentRepository;
import com.evsaria.android.mi.feed.repo.FeedActionRepo;
import com.evsaria.android.mi.feed.repo.FeedCacheRepo;
import com.evsaria.android.mi.feed.repo.FeedDetailRepo;
import com.evsaria.android.mi.feed.repo.FeedPostRepo;

import java.util.ArrayList;
import java.util.List;

public class FeedRepoModule implements IModule {
    private List<ICreator<?>> mFeedRepoService = new ArrayList<>();

    @Override
    public List<ICreator<?>> getServiceCreators() {
        // A patched result skips every registration below, including the store-factory wiring.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3364, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3364, new Class[0], List.class);
        } else {
            FeedStoreFactory mFeedStoreCreator = new FeedStoreFactory();
            FeedCacheRepoFactory mFeedCacheRepoCreator = new FeedCacheRepoFactory();
            // This wiring happens before any registration, so the cache repo factory and the
            // CommentRepository creator refer to the same FeedStoreFactory object; creating a
            // second one here would split them.
            mFeedCacheRepoCreator.setFeedStoreFactory(mFeedStoreCreator);

            mFeedRepoService.add(new ServiceCreator(new FeedDetailRepoFactory(), FeedDetailRepo.class));
            mFeedRepoService.add(new ServiceCreator(new FeedListRepoFactory(), FakeCommentRepository.class));
            mFeedRepoService.add(new ServiceCreator(new FeedPostRepoFactory(), FeedPostRepo.class));

            mFeedRepoService.add(new ServiceCreator(mFeedStoreCreator, CommentRepository.class));
            mFeedRepoService.add(new ServiceCreator(new FeedActionRepoFactory(), FeedActionRepo.class));
            mFeedRepoService.add(new ServiceCreator(mFeedCacheRepoCreator, FeedCacheRepo.class));

            return mFeedRepoService;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
