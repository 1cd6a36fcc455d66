package com.evsaria.android.detail

import com.bytedance.ies.sm.service.creator.ICreator
import com.evsaria.android.i_detail.DetailService

/** Makes the one detail service; it keeps whether the app is in the background. */
object DetailServiceFactory : ICreator<DetailService> {
    private val service = object : DetailService {
        @Volatile
        var inBackground = false

        override fun onAppBackgroundSwitch(inBackground: Boolean) {
            this.inBackground = inBackground
        }
    }

    override fun getServiceClass(): Class<DetailService> = DetailService::class.java

    override fun create(): DetailService = service
}
