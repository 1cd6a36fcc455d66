package com.evsaria.android.mi.usercenter;

import com.evsaria.android.mi.usercenter.model.UserInfo;

/** Told each time the signed-in user's info changes. */
public interface UserInfoChangeListener {
    void onUserInfoChanged(UserInfo userInfo);
}
