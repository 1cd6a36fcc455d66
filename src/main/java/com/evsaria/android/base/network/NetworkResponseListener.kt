package com.evsaria.android.base.network

import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.socialbase.basenetwork.HttpRequest
import com.evsaria.android.business_utils.monitor.MonitorHelper
import com.evsaria.android.i_account.IAccountService
import com.evsaria.android.i_coin.ICoinService
import com.evsaria.android.shell.network.ResponseListener
import com.evsaria.android.utils.NetworkStatsRecorder
import org.json.JSONException
import java.net.URL

object NetworkResponseListener : ResponseListener {

    /**
     * Both services are looked up at each response (the object is made at start, before the
     * modules that supply them); a missing service leaves its call skipped.
     */
    private val accountService: IAccountService? get() = ServiceManager.getService(IAccountService::class.java)
    private val coinService: ICoinService? get() = ServiceManager.getService(ICoinService::class.java)

    override fun onResponse(httpRequest: HttpRequest, duration: Long, code: Int, errorMsg: String?) {
        coinService?.onNetworkResponse(httpRequest.requestElapsedTime, httpRequest.serverTime, code)
        // Stats are recorded for every response, whatever the code.
        NetworkStatsRecorder.record(httpRequest, duration)
        // 11002: the user's session has expired
        if (code == 11002) {
            // Only the path is passed on and reported, without host or query. For example,
            // ".../feed/list?id=1" gives "/feed/list".
            val path = URL(httpRequest.url).path
            accountService?.sessionExpire(path, httpRequest.headerGroup.allHeaders.asList())
            try {
                MonitorHelper.monitorStatusRateExtra("super_user_session_expired", 1, mapOf("url" to path))
            } catch (e: JSONException) {
            }
        }
    }
}
