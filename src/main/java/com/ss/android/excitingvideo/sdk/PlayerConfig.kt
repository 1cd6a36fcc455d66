package com.ss.android.excitingvideo.sdk

/**
 * Host player settings: a separate player thread, async engine init.
 */
class PlayerConfig(val enableRewardPlayerThread: Boolean, val enableAsyncInit: Boolean)
