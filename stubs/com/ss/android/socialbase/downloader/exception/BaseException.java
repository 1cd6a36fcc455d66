// Stand-in for the maker's downloader error (com.ss.android.socialbase.downloader.exception.BaseException).
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }
}
