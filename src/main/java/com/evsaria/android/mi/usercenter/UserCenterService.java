package com.evsaria.android.mi.usercenter;

import com.evsaria.android.mi.usercenter.model.UserInfo;

/** The user center: the signed-in user, its changes, and following other users. */
public interface UserCenterService {
    boolean isLogin();

    UserInfo getMyUserInfo();

    UserInfo getUserInfo();

    /** Loads the signed-in user again; the callbacks hear the result. */
    void fetchUserInfo();

    void registerUserInfoCallback(UserCenterCallback2 callback);

    void unregisterUserInfoCallback(UserCenterCallback2 callback);

    /** type 1 = a user; the callback hears whether the server took it. */
    void follow(int type, long id, UserCenterCallback<Object> callback);

    void unfollow(int type, long id, UserCenterCallback<Object> callback);
}
