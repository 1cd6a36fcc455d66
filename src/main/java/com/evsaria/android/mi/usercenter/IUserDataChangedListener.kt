/*
 * Registered through IUserCenterService; onChanged receives the changed user's UserInfo.
 */
package com.evsaria.android.mi.usercenter

import com.evsaria.android.mi.usercenter.model.UserInfo

interface IUserDataChangedListener {
    fun onChanged(info: UserInfo)
}
