/*
 * ViewModel that loads topic lists for a category from DiscoveryRepository through TaskExecutor
 * and posts each outcome into one LiveData. Both load methods follow the same steps and differ
 * only in the repository call, getTopicList or getMoreTopicList.
 */
package com.evsaria.android.base.discovery.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.discovery.repository.DiscoveryRepository;
import com.evsaria.android.utils.ApiResult;
import com.evsaria.android.utils.TaskExecutor;

/**
 * <pre>
 *     desc   : 推荐页ViewModel
 * </pre>
 */
public class RecommendViewModel extends ViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RecommendViewModel";
    /**
     * The shared DiscoveryRepository.INSTANCE, so every RecommendViewModel works with the same
     * repository object.
     */
    private DiscoveryRepository mDiscoveryRepository;
    /**
     * Receives either a result or null. Observers must handle null, which is what gets posted when
     * the repository call throws.
     */
    private MutableLiveData<ApiResult<TopicListInfo>> mTopicListLiveData;
    private long mCategoryId;

    public RecommendViewModel(long categoryId) {
        mDiscoveryRepository = DiscoveryRepository.INSTANCE;
        mTopicListLiveData = new MutableLiveData<>();
        mCategoryId = categoryId;
    }

    /**
     * Uses the categoryId passed in here, not the one stored by the constructor.
     */
    public void loadTopicList(long categoryId) {

        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 651, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 651, new Class[]{long.class}, Void.TYPE);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], Void.TYPE);
                    return;
                }
                // apiResult stays null if the repository throws. That null is still posted, so
                // observers learn that the request ended.
                ApiResult<TopicListInfo> apiResult = null;
                try {
                    apiResult = mDiscoveryRepository.getTopicList(categoryId);
                } catch (Exception e) {
                    Logger.e(TAG, "requestTopicList error", e);
                }
                mTopicListLiveData.postValue(apiResult);
            }
        });
    }

    /**
     * Runs the same steps as loadTopicList but calls getMoreTopicList.
     */
    public void loadMoreTopicList(long categoryId) {

        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, 652, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, 652, new Class[]{long.class}, Void.TYPE);
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 654, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 654, new Class[0], Void.TYPE);
                    return;
                }
                // As in loadTopicList, a failure is logged and null is posted in place of a
                // result.
                ApiResult<TopicListInfo> apiResult = null;
                try {
                    apiResult = mDiscoveryRepository.getMoreTopicList(categoryId);
                } catch (Exception e) {
                    Logger.e(TAG, "loadMore TopicList error", e);
                }
                // Goes to the same LiveData as the first load, so observers must track which call
                // they made to tell a further page from a refresh.
                mTopicListLiveData.postValue(apiResult);
            }
        });
    }

    public LiveData<ApiResult<TopicListInfo>> getTopicListLiveData() {
        return mTopicListLiveData;
    }
}
