package com.evsaria.superb.video.callback

/** A screen that takes part in the video callbacks; it declares no members of its own. */
interface VideoCallback
