package com.ss.android.socialbase.launcher.a;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.launcher.b.d;
import com.ss.android.socialbase.launcher.constants.TaskThreadMode;

/**
 * Stand-in for the launcher SDK's task builder: {@code o()} starts a task, {@code a(mode)} and
 * {@code a(body)} set it up, {@code l()} submits it. A MAIN_RIGHT_NOW task runs on the main thread at
 * once when submitted there, and is posted to the main thread otherwise.
 */
public class b {
    private TaskThreadMode mode = TaskThreadMode.MAIN_RIGHT_NOW;
    private d body;

    public static b o() {
        return new b();
    }

    public b a(TaskThreadMode mode) {
        this.mode = mode;
        return this;
    }

    public b a(d body) {
        this.body = body;
        return this;
    }

    public void l() {
        if (body == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            body.a();
        } else {
            new Handler(Looper.getMainLooper()).post(body::a);
        }
    }
}
