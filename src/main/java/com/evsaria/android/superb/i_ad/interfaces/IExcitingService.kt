package com.evsaria.android.superb.i_ad.interfaces

import kotlin.jvm.functions.Function4

/**
 * The reward-video service of the app: set the module up, then start a reward ad whose result
 * (rewarded, current, total, reward in many) goes to the callback.
 */
interface IExcitingService {
    fun init()

    fun startExcitingAd(adFrom: String, creatorId: String, rewardOneMore: Boolean, reward: Pair<Int, Int>,
                        callback: Function4<Boolean, Int, Int, Int, Unit>?)
}
