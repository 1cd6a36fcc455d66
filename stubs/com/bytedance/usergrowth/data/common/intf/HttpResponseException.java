// Stand-in for the maker's user-growth SDK HTTP error.
package com.bytedance.usergrowth.data.common.intf;

public class HttpResponseException extends Exception {
    public HttpResponseException(String message) {
        super(message);
    }
}
