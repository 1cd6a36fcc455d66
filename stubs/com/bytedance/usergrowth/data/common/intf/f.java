// Stand-in for the maker's user-growth SDK HTTP interface: a GET (timeout, url, mobile, headers) and
// a POST (url, body, mobile, signed, content type).
package com.bytedance.usergrowth.data.common.intf;

import java.util.Map;

public interface f {
    String a(long timeout, String url, boolean isMobile, Map<String, String> headers) throws Exception;

    String a(String url, byte[] data, boolean isMobile, boolean hasSign, String contentType) throws HttpResponseException;
}
