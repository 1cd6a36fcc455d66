package com.bytedance.ies.outertest.cn;

/** Stand-in for the beta-test SDK: the update dialog's title and text. */
public class l {
    private final String title;
    private final String content;

    public l(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String a() {
        return title;
    }

    public String b() {
        return content;
    }
}
