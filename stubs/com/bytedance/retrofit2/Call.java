/* Stand-in for the ttnet/retrofit2 network stack (com.bytedance.ttnet, com.bytedance.retrofit2, not served by any registry): only the members the ad net client calls. */
package com.bytedance.retrofit2;

public interface Call<T> {
    void enqueue(Callback<T> callback);

    boolean isCanceled();

    void cancel();
}
