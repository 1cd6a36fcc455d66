package com.ss.android.saveu;

import com.bytedance.common.utility.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the saveu patch SDK: the app's network for patch requests. */
public interface c {
    boolean a(JSONObject response) throws JSONException;

    String a(String url, boolean addCommonParams);

    String a(int maxLength, String url, byte[] data, NetworkUtils.CompressType compressType, String contentType) throws Exception;
}
