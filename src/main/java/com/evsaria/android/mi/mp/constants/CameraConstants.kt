/*
 * One key name and two values it can take, publish or dubbing.
 */
package com.evsaria.android.mi.mp.constants

object CameraConstants {
    val CAMERA_TARGET_TYPE = "camera_target_type"
    val CAMERA_TARGET_FOR_PUBLISH = "camera_for_publish"
    val CAMERA_TARGET_FOR_DUBBING = "camera_for_dubbing"
}
