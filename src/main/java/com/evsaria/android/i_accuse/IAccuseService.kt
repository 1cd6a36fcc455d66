package com.evsaria.android.i_accuse

import com.evsaria.android.i_accuse.data.AccuseData

/** The report ("accuse") service: it keeps the report reasons the server configures. */
interface IAccuseService {
    fun initAccuseData(data: AccuseData)

    fun getAccuseData(): AccuseData?
}
