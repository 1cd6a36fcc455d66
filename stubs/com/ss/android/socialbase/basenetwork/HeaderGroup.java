// Stand-in for the header list of the maker's network request (the HeaderGroup its HttpRequest
// exposes): the response's headers as "Name: value" lines.
package com.ss.android.socialbase.basenetwork;

import java.util.Map;

public class HeaderGroup {
    private final Map<String, String> headers;

    HeaderGroup(Map<String, String> headers) {
        this.headers = headers;
    }

    public String[] getAllHeaders() {
        String[] all = new String[headers.size()];
        int i = 0;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            all[i++] = e.getKey() + ": " + e.getValue();
        }
        return all;
    }

    // The value of one header (obfuscated name b), null when absent.
    public String b(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }
}
