package com.evsaria.android.utils;

/** Outcome of one server request: success with its data, or failure with a message. */
public class ApiResult<T> {
    private final boolean success;
    private final T data;
    private final String message;

    private ApiResult(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(true, data, null);
    }

    public static <T> ApiResult<T> failure(String message) {
        return new ApiResult<>(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
