/*
 * Keeps a user's info in LiveData for a profile screen, fed from the UserCenterService that
 * ServiceManager supplies. The constructor registers this view model as a user-info callback, so
 * each onUserInfoChanged posts new data to observers. refreshUserInfo asks the service to fetch,
 * and no result comes back from that call itself. getUserInfo seeds the LiveData from the
 * service's cached info while it is still empty, and onCleared removes the callback. The nested
 * factory exists because the only constructor takes a user id.
 */
package com.evsaria.android.base.profile.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.bytedance.ies.sm.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.mi.usercenter.UserCenterCallback2;
import com.evsaria.android.mi.usercenter.UserCenterService;
import com.evsaria.android.mi.usercenter.model.UserInfo;

public class MyViewModel extends ViewModel implements UserCenterCallback2 {
    /**
     * Robust hook used in every method here: when PatchProxy.isSupport reports a patch,
     * accessDispatch runs it and the original body in the else branch is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MutableLiveData<UserInfo> userInfoLiveData;
    private UserCenterService userCenter;
    private long userId;

    public MyViewModel(long userId) {
        // Created before registerUserInfoCallback, so a callback that arrives during or right
        // after registration already has a LiveData to post into.
        this.userInfoLiveData = new MutableLiveData<>();
        this.userId = userId;
        this.userCenter = ServiceManager.getService(UserCenterService.class);
        // onCleared undoes this registration, so the two calls must stay paired for the life of
        // the view model.
        this.userCenter.registerUserInfoCallback(this);
    }

    public LiveData<UserInfo> getUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], LiveData.class)) {
            return (LiveData)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], LiveData.class);
        } else {
            // Seed with the cached user info when nothing has been posted yet
            if (this.userInfoLiveData.getValue() == null) {
                UserInfo userInfo = this.userCenter.getMyUserInfo();
                if (userInfo != null) {
                    // postValue delivers later on the main thread, so the returned LiveData may
                    // still read null at return; observers see the cached info once the post runs.
                    this.userInfoLiveData.postValue(userInfo);
                }
            }

            return this.userInfoLiveData;
        }
    }

    public void refreshUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 916, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 916, new Class[0], Void.TYPE);
        } else {
            // New data reaches the LiveData only through onUserInfoChanged; this method returns
            // nothing.
            this.userCenter.fetchUserInfo();
        }
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, 917, new Class[]{UserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, 917, new Class[]{UserInfo.class}, Void.TYPE);
        } else {
            // postValue rather than setValue lets this callback run off the main thread; a null
            // userInfo is posted as is.
            this.userInfoLiveData.postValue(userInfo);
        }
    }

    @Override
    public void onCleared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 918, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 918, new Class[0], Void.TYPE);
        } else {
            // Unregistering before super.onCleared leaves the service no reference to this
            // instance once it is cleared.
            this.userCenter.unregisterUserInfoCallback(this);
            super.onCleared();
        }
    }

    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final long userId;

        public ViewModelFactory(long userId) {
            this.userId = userId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (PatchProxy.isSupport(new Object[]{modelClass}, this, changeQuickRedirect, false, 919, new Class[]{Class.class}, ViewModel.class)) {
                return (T)PatchProxy.accessDispatch(new Object[]{modelClass}, this, changeQuickRedirect, false, 919, new Class[]{Class.class}, ViewModel.class);
            } else {
                // modelClass is ignored and a MyViewModel is built for any request, so the
                // unchecked cast to T only holds when MyViewModel is asked for.
                return (T)new MyViewModel(this.userId);
            }
        }
    }
}
