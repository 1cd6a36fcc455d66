package com.evsaria.android.mi.usercenter;

import com.evsaria.android.mi.usercenter.model.UserInfo;

/**
 * The user center: the signed-in user, its changes, and following other users. The service that
 * callers ask for as {@link IUserCenterService}.
 */
public interface UserCenterService extends IUserCenterService {
    boolean isLogin();

    UserInfo getMyUserInfo();

    UserInfo getUserInfo();

    /** Loads the signed-in user again; the callbacks hear the result. */
    void fetchUserInfo();

    void registerUserInfoCallback(UserCenterCallback2 callback);

    void unregisterUserInfoCallback(UserCenterCallback2 callback);

    void registerCallback(UserInfoChangeListener listener);

    void unregisterCallback(UserInfoChangeListener listener);

    /** type 1 = a user; the callback hears whether the server took it. */
    void follow(int type, long id, UserCenterCallback<Object> callback);

    void unfollow(int type, long id, UserCenterCallback<Object> callback);

    /**
     * One page (count from offset) of what userId follows of a type (2 = hashtags); loadType 1 is
     * the first page, 2 a further one. The callback hears it on the main thread.
     */
    void requestHashTagList(int type, long userId, int count, long offset, int loadType,
            UserCenterCallback<com.evsaria.android.mi.usercenter.model.FollowingHashTagListInfo> callback);
}
