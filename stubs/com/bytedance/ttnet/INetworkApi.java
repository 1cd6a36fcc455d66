/* Stand-in for the ttnet/retrofit2 network stack (com.bytedance.ttnet, com.bytedance.retrofit2, not served by any registry): only the members the ad net client calls. */
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    Call<String> doGet(boolean addCommonParams, int maxLength, String path, Map<String, String> query,
                       List<Header> headers, Object extraInfo);

    Call<String> doPost(int maxLength, String path, Map<String, String> query, Map<String, String> form,
                        List<Header> headers, Object extraInfo);
}
