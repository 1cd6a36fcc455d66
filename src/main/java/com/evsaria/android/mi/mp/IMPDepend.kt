package com.evsaria.android.mi.mp

/** What the app hands the media plugin through IMPService.setDepend. */
interface IMPDepend
