/*
 * An immutable set of impression settings built through the nested builder. a() returns an empty
 * builder, and its three overloaded a(...) setters fill in the context, the local-test flag and
 * the batch callback, each returning the builder for chaining. The builder's a() then copies these
 * values into a new config. Any value left unset stays null or false.
 */
package com.bytedance.article.common.impression.v2;

import android.content.Context;

/** The impression config: the context, local-test mode and the batch callback; a() builds one. */
public class f {
    public final Context context;
    public final boolean localTest;
    public final e batchCallback;

    private f(b builder) {
        context = builder.context;
        localTest = builder.localTest;
        batchCallback = builder.batchCallback;
    }

    public static b a() {
        return new b();
    }

    public static class b {
        private Context context;
        private boolean localTest;
        private e batchCallback;

        public b a(Context context) {
            this.context = context;
            return this;
        }

        public b a(boolean localTest) {
            this.localTest = localTest;
            return this;
        }

        public b a(e callback) {
            this.batchCallback = callback;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }
}
