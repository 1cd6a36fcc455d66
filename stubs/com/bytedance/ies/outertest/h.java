package com.bytedance.ies.outertest;

/** Stand-in for the beta-test SDK: the answer of one request the app sends for the SDK. */
public interface h {
    void a(String body);

    void a(Throwable error);
}
