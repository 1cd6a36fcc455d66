package com.evsaria.android.mi.usercenter;

import com.evsaria.android.utils.ApiResult;

/** Answer of one user-center request. */
public abstract class UserCenterCallback<T> {
    public abstract void onResult(ApiResult<T> result);
}
