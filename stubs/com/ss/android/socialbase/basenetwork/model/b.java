// Stand-in for the maker's network library multipart body (com.ss.android.socialbase.basenetwork.model.b):
// the text parts of a multipart/form-data POST, in the order added.
package com.ss.android.socialbase.basenetwork.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {
    private final Map<String, String> parts = new LinkedHashMap<>();

    /** Adds a text part; a null value is sent empty. */
    public void a(String name, String value) {
        parts.put(name, value == null ? "" : value);
    }

    public Map<String, String> getParts() {
        return parts;
    }
}
