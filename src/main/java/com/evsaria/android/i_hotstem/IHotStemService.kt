/*
 * Hot stem module: an init step and a HotStem list setter.
 */
package com.evsaria.android.i_hotstem

import com.evsaria.android.base.model.HotStem

interface IHotStemService {
    fun init()

    fun configHotStemList(list: List<HotStem>)
}
