/*
 * Answers login and self checks, and manages the listeners that hear changes to the signed-in
 * user.
 */
package com.evsaria.android.mi.usercenter

interface IUserCenterService {
    fun hasLogin(): Boolean

    fun isSelf(userId: Long): Boolean

    fun registerMyselfChangedListener(listener: IUserDataChangedListener)

    fun unRegisterMyselfChangedListener(listener: IUserDataChangedListener)
}
