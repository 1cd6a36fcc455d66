package com.evsaria.android.i_detail

/** The name DetailModule registers the detail service under. */
interface DetailService : IDetailService
