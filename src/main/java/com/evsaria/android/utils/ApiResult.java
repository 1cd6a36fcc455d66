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

    /** No result: the request could not be made. */
    public static <T> ApiResult<T> empty() {
        return new ApiResult<>(false, null, null);
    }

    private int code;
    private Object extra;

    /** A failure with its error code and the data known so far. */
    public static <T> ApiResult<T> error(int code, String message, T data) {
        ApiResult<T> result = new ApiResult<>(false, data, message);
        result.code = code;
        return result;
    }

    /** The outcome of src (success, code, message, extra) carrying other data. */
    public static <T> ApiResult<T> from(ApiResult<?> src, T data) {
        ApiResult<T> result = new ApiResult<>(src.success, data, src.message);
        result.code = src.code;
        result.extra = src.extra;
        return result;
    }

    public int getCode() {
        return code;
    }

    /** What the requester attached to the result. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
