package com.ss.android.download.api.c;

import com.ss.android.download.api.model.e;

/**
 * Stand-in for the maker's download SDK status listener: a() idle, a(model, extra) started,
 * a(e, percent) active, b(e, percent) paused, a(e) failed, c(e) finished, b(e) installed.
 */
public interface a {
    void a();

    void a(com.ss.android.download.api.c.e downloadModel, c extra);

    void a(e info, int percent);

    void b(e info, int percent);

    void a(e info);

    void c(e info);

    void b(e info);
}
