package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's app info the app supplies (ids, versions, language). */
public abstract class a_2 {
    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract String f();

    public abstract String g();

    public abstract String h();

    public abstract String i();

    public abstract String j();

    public abstract String k();

    public abstract String l();

    public abstract String m();
}
