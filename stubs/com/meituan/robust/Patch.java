package com.meituan.robust;

/** Stand-in for Robust's patch description (the robust patch runtime is not served): name and md5. */
public class Patch {
    private String name;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
