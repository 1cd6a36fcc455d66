/*
 * An immutable response value, assembled through the nested Builder. The caller sets whichever of
 * status, body, error code, error message and extra it has, then build copies them into final
 * fields. Unset fields stay 0 or null. Several getters are aliases: getHttpCode returns the status
 * code, getResponseBody returns the body, and getRequestId returns the same string as getExtra.
 */
package com.ss.android.excitingvideo.model;

/**
 * What the host's network layer answers: HTTP status and body, or an error code and message.
 */
public class NetworkResponse {
    private final int statusCode;
    private final String body;
    private final int errorCode;
    private final String errorMessage;
    private final String extra;

    /**
     * Reads the builder's fields once, when build is called. Later builder calls do not change a
     * response that was already built.
     */
    private NetworkResponse(Builder b) {
        statusCode = b.statusCode;
        body = b.body;
        errorCode = b.errorCode;
        errorMessage = b.errorMessage;
        extra = b.extra;
    }

    /**
     * Success means a status of exactly 200. A 204 or any other 2xx counts as failure, the error
     * code is not consulted, and a status never set stays 0 and gives false.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getHttpCode() {
        return statusCode;
    }

    public String getResponseBody() {
        return body;
    }

    public String getRequestId() {
        return extra;
    }

    /** The request's log id. */
    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // Leaves out the error message and the extra string.
        return "NetworkResponse{status=" + statusCode + ", error=" + errorCode + ", body=" + body + "}";
    }

    /**
     * Each setter returns the builder for chaining. One builder can build several responses, each
     * taking a snapshot of the fields at that moment.
     */
    public static class Builder {
        private int statusCode;
        private String body;
        private int errorCode;
        private String errorMessage;
        private String extra;

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public NetworkResponse build() {
            return new NetworkResponse(this);
        }
    }
}
