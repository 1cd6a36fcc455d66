/* Stand-in for the ttnet/retrofit2 network stack (com.bytedance.ttnet, com.bytedance.retrofit2, not served by any registry): only the members the ad net client calls. */
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
