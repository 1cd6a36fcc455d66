package com.evsaria.android.i_accuse

/** The name AccuseModule registers the report service under. */
interface AccuseService : IAccuseService
