package com.evsaria.android.i_push

/** The name PushModule registers the push service under. */
interface PushService : IPushService
