package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Plain stand-in for the Crashlytics kit: crash reporting is an outside service. */
public class Crashlytics extends Kit {
}
