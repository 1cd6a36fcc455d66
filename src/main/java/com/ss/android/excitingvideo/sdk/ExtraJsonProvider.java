/*
 * Supplies an object's extra data as a JSON object.
 */
package com.ss.android.excitingvideo.sdk;

import org.json.JSONObject;

public interface ExtraJsonProvider {

    JSONObject toJson();
}
