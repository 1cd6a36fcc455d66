package com.ss.android.ad.splash;

/** Stand-in for the splash-ad SDK's UI options: placeholder, theme, skip-button size and options. */
public class z {
    public e_2 placeholderProvider;
    public int theme;
    public int skipSize;
    public int primaryOption;
    public int secondaryOption;

    public z a(e_2 provider) {
        placeholderProvider = provider;
        return this;
    }

    public z b(int theme) {
        this.theme = theme;
        return this;
    }

    public z e(int skipSize) {
        this.skipSize = skipSize;
        return this;
    }

    public z d(int option) {
        primaryOption = option;
        return this;
    }

    public z c(int option) {
        secondaryOption = option;
        return this;
    }
}
