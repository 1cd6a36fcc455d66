package com.ss.android.socialbase.permission.b;

/** Stand-in for the maker's permission result listener: a = granted, b = denied. */
public interface c {
    void a(String... permissions);

    void b(String... permissions);
}
