package com.bytedance.ies.outertest;

import com.bytedance.ies.outertest.cn.j;

import java.util.Map;

/** Stand-in for the beta-test SDK: what the app supplies (info, log, services, dialog, HTTP, download). */
public interface d {
    a_2 a();

    f b();

    c c();

    j d();

    void a(String url, h callback);

    void a(String url, Map<String, String> body, h callback);

    void a(com.bytedance.ies.outertest.cn.c info);
}
