package io.fabric.sdk.android;

/** Stand-in for a Fabric kit (crash reporting is an outside service and is not rebuilt). */
public abstract class Kit {
}
