/* Stand-in for the ttnet/retrofit2 network stack (com.bytedance.ttnet, com.bytedance.retrofit2, not served by any registry): only the members the ad net client calls. */
package com.bytedance.retrofit2.client;

public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
