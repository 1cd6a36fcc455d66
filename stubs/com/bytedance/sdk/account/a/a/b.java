package com.bytedance.sdk.account.a.a;

/** Stand-in for the account SDK's base response: {@code a} success, {@code b} error code, {@code c} error message. */
public class b {
    public boolean a;
    public int b;
    public String c;
}
