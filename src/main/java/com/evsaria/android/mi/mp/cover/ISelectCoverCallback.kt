package com.evsaria.android.mi.mp.cover

/** Callback of ISelectCoverService.selectCover; the media plugin that calls it is not part of the app. */
interface ISelectCoverCallback
