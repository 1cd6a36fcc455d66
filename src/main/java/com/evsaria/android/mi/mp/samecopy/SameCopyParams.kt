package com.evsaria.android.mi.mp.samecopy

import com.evsaria.android.base.bean.RecreateMetaInfo
import com.evsaria.android.mi.mp.common.CommonAppLogParams

/** What a remake ("same copy") starts from: the source post's recreate meta info and the log params. */
class SameCopyParams(
    val extra: Any?,
    val appLogParams: CommonAppLogParams,
    val recreateMetaInfo: RecreateMetaInfo
)
