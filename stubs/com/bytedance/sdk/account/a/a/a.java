package com.bytedance.sdk.account.a.a;

/** Stand-in for the account SDK's request callback: {@code a(response)} gets the answer. */
public abstract class a<T> {
    public abstract void a(T response);
}
