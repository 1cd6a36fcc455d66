package com.evsaria.android.base.outertest

import com.bytedance.ies.outertest.b

/** The beta upgrade service: version check, the once-per-version guide, and the SDK set-up. */
interface IOuterTestService {
    fun checkVersions(info: b?)

    fun showUserGuide()

    fun init()
}
