/*
 * ViewModel for the list of hashtags followed by one user. It registers with the user center
 * service so that user-info changes replace the stored user id. Both load methods call
 * requestHashTagList with the same fixed arguments apart from the caller's offset and the fifth
 * argument, which is 1 for the first load and 2 for load more. Every result from both calls is
 * posted into a single LiveData. The first load refreshes the user id from the current user info
 * before it sends the request, while load more uses the stored id. onCleared unregisters the
 * callback so the service stops calling a cleared model.
 */
package com.evsaria.android.base.discovery.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.MutableLiveData;

import com.bytedance.ies.sm.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.mi.usercenter.UserCenterCallback;
import com.evsaria.android.mi.usercenter.UserCenterService;
import com.evsaria.android.mi.usercenter.UserInfoChangeListener;
import com.evsaria.android.mi.usercenter.model.FollowingHashTagListInfo;
import com.evsaria.android.mi.usercenter.model.UserInfo;
import com.evsaria.android.utils.ApiResult;

/**
 * <pre>
 *     desc   : 关注页ViewModel
 * </pre>
 */
public class FollowViewModel extends ViewModel implements UserInfoChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by both load calls, so the LiveData alone does not tell an observer whether a result
     * is a first page or a further page. Values are posted, so they may come from any thread, and
     * only the last of several quick posts may be delivered.
     */
    private MutableLiveData<ApiResult<FollowingHashTagListInfo>> mHashTagListLiveData = new MutableLiveData<>();
    /**
     * If this is null, no callback is registered and both load methods return without sending a
     * request.
     */
    private UserCenterService mUserCenterService = d.a(UserCenterService.class);

    /**
     * Starts as the constructor's id. It is overwritten by user-info changes and by
     * loadFollowingHashTags.
     */
    private long mUserId;

    public FollowViewModel(long userId) {
        mUserId = userId;
        // The model registers for user-info changes only when the service was found.
        if (mUserCenterService != null) {
            mUserCenterService = d.a(UserCenterService.class);
            mUserCenterService.registerCallback(this);
        }
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {

        if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, 644, new Class[]{UserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, 644, new Class[]{UserInfo.class}, Void.TYPE);
            return;
        }
        // The new id takes effect on the next load; no reload is started here.
        mUserId = userInfo.getId();
    }

    public LiveData<ApiResult<FollowingHashTagListInfo>> getHashTagListLiveData() {
        return mHashTagListLiveData;
    }

    public void loadFollowingHashTags(long offset) {
        if (PatchProxy.isSupport(new Object[]{offset}, this, changeQuickRedirect, false, 645, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offset}, this, changeQuickRedirect, false, 645, new Class[]{long.class}, Void.TYPE);
            return;
        }
        if (mUserCenterService == null) {
            return;
        }
        // When getUserInfo returns null, the request uses the id already stored.
        UserInfo userInfo = mUserCenterService.getUserInfo();
        if (userInfo != null) {
            mUserId = userInfo.getId();
        }
        // The callback posts whatever result it receives, without filtering.
        mUserCenterService.requestHashTagList(
                2,
                mUserId,
                20,
                offset,
                1,
                new UserCenterCallback<FollowingHashTagListInfo>() {
                    @Override
                    public void onResult(ApiResult<FollowingHashTagListInfo> result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 648, new Class[]{ApiResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 648, new Class[]{ApiResult.class}, Void.TYPE);
                            return;
                        }
                        mHashTagListLiveData.postValue(result);
                    }
                });
    }

    public void loadMoreFollowingHashTags(long offset) {
        if (PatchProxy.isSupport(new Object[]{offset}, this, changeQuickRedirect, false, 646, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offset}, this, changeQuickRedirect, false, 646, new Class[]{long.class}, Void.TYPE);
            return;
        }
        if (mUserCenterService == null) {
            return;
        }
        // Uses mUserId as it stands, so the id comes from the constructor, an earlier first load
        // or a user-info change.
        mUserCenterService.requestHashTagList(
                2,
                mUserId,
                20,
                offset,
                2,
                new UserCenterCallback<FollowingHashTagListInfo>() {
                    @Override
                    public void onResult(ApiResult<FollowingHashTagListInfo> result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 649, new Class[]{ApiResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 649, new Class[]{ApiResult.class}, Void.TYPE);
                            return;
                        }
                        mHashTagListLiveData.postValue(result);
                    }
                });
    }

    @Override
    public void onCleared() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], Void.TYPE);
            return;
        }
        // Unregistering stops the service from holding and calling this model after it is cleared.
        super.onCleared();
        if (mUserCenterService != null) {
            mUserCenterService.unregisterCallback(this);
        }
    }

    /**
     * Needed because the model takes a constructor argument. It ignores modelClass and always
     * builds a FollowViewModel, so it only suits that class.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        public static ChangeQuickRedirect changeQuickRedirect;
        private long mUserId;

        public Factory(long userId) {
            mUserId = userId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {

            if (PatchProxy.isSupport(new Object[]{modelClass}, this, changeQuickRedirect, false, 650, new Class[]{Class.class}, ViewModel.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{modelClass}, this, changeQuickRedirect, false, 650, new Class[]{Class.class}, ViewModel.class);
            }
            return (T) new FollowViewModel(mUserId);
        }
    }

}
