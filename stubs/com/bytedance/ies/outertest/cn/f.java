package com.bytedance.ies.outertest.cn;

/** Stand-in for the beta-test SDK: the update dialog's buttons (a = confirm, b = cancel). */
public interface f {
    void a();

    void b();
}
