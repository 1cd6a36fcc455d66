/* Stand-in for the ttnet/retrofit2 network stack (com.bytedance.ttnet, com.bytedance.retrofit2, not served by any registry): only the members the ad net client calls. */
package com.bytedance.retrofit2;

public class SsResponse<T> {
    private final int code;
    private final T body;

    public SsResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
