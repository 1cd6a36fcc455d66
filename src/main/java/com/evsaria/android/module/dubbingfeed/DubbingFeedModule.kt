/*
 * Registers a service with the module framework. getServiceCreators returns one ServiceCreator
 * that pairs the DubbingFeedServiceImpl object with a::class.java.
 */
package com.evsaria.android.module.dubbingfeed

import com.bytedance.ies.sm.service.IModule
import com.bytedance.ies.sm.service.creator.ICreator
import com.bytedance.ies.sm.service.creator.ServiceCreator
import com.evsaria.android.mi.dubbingfeed.a

class DubbingFeedModule : IModule {
    override fun getServiceCreators(): MutableList<ICreator<*>> {
        // A new mutable list is built on each call, so callers may modify it without affecting
        // later calls.
        return mutableListOf(
            ServiceCreator(
                DubbingFeedServiceImpl,
                a::class.java
            )
        )
    }

}
