// Stand-in for the maker's common utility HTTP error (an answer other than 200).
package com.bytedance.common.utility;

public class CommonHttpException extends Exception {
    public final int statusCode;

    public CommonHttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
