package com.evsaria.android.business_utils.network;

/**
 * The outcome of one request to the app's backend: the parsed data when the server answered with
 * status_code 0, else the status code, the server's message and the exception that broke it.
 */
public class ModelResult<T> {
    private final boolean success;
    private final T data;
    private final int statusCode;
    private final String description;
    private final Exception exception;

    private ModelResult(boolean success, T data, int statusCode, String description, Exception exception) {
        this.success = success;
        this.data = data;
        this.statusCode = statusCode;
        this.description = description;
        this.exception = exception;
    }

    public static <T> ModelResult<T> getSuccess(T data) {
        return new ModelResult<>(true, data, 0, null, null);
    }

    public static <T> ModelResult<T> getError(int statusCode, String description, Exception exception) {
        return new ModelResult<>(false, null, statusCode, description, exception);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDescription() {
        return description;
    }

    public Exception getException() {
        return exception;
    }
}
