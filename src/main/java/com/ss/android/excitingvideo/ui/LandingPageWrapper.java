package com.ss.android.excitingvideo.ui;

/**
 * A landing page built from a template: its height limit and whether it sits inside the page.
 */
public class LandingPageWrapper {
    private int maxHeight;
    private boolean embedded;

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }
}
