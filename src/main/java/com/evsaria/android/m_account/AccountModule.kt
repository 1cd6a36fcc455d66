/*
 * Supplies the account module's service creators. getServiceCreators wraps AccountServiceImpl with
 * the AccountService type in a ServiceCreator and appends it to updateServer, a list kept by the
 * module. It then returns that same list object, not a copy.
 */
package com.evsaria.android.m_account

import com.bytedance.ies.sm.service.IModule
import com.bytedance.ies.sm.service.creator.ICreator
import com.bytedance.ies.sm.service.creator.ServiceCreator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.i_account.AccountService

class AccountModule : IModule {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val updateServer: ArrayList<ICreator<*>> = ArrayList()


    override fun getServiceCreators(): List<ICreator<*>> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 2447, arrayOf(), MutableList::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 2447, arrayOf(), MutableList::class.java) as MutableList<ICreator<*>>
        }
        updateServer.add(ServiceCreator(AccountServiceImpl, AccountService::class.java))
        return updateServer
    }
}
