/*
 * Small helpers for reading org.json values. toStringList turns a JSON array into a list of
 * strings. optLong reads a key as a long, whether the value is stored as a string or as a number.
 */
package com.ss.android.excitingvideo.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static List<String> toStringList(JSONArray jsonArray) {
        if (jsonArray == null) {
            // Null gives the shared immutable empty list, while a non-null array gives a new
            // mutable list.
            return Collections.emptyList();
        }
        int size = jsonArray.length();
        List<String> dataList = new ArrayList<>(size);
        try {
            for (int i = 0; i < size; ++i) {
                // optString converts each element to text, so the number 12 becomes "12".
                dataList.add(jsonArray.optString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * json传字符串刷Long型
     *
     * @param json json原文
     * @param key  键
     * @return Long或0
     */
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        // A missing key gives an empty string, which fails to parse and returns 0, as does
        // non-numeric or fractional text such as "1.5"; both "42" and the number 42 give 42.
        String value = json.optString(key);
        long retLong = 0;
        try {
            retLong = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return retLong;
    }

}
