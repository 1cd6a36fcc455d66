package com.ss.android.saveu.a;

import com.meituan.robust.Patch;

/** Stand-in for the saveu patch SDK: patch events (error log, message, patch result, download status). */
public interface c {
    void a(String errorLog);

    void b(String message);

    void a(boolean success, Patch patch);

    void a(int downloadStatus, String md5);
}
