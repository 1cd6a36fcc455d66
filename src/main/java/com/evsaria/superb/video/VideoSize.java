package com.evsaria.superb.video;

/** A video's shown size, the space it is shown in (total) and the most it may take (max). */
public class VideoSize {
    public int width;
    public int height;
    public int totalWidth;
    public int totalHeight;
    public int maxWidth;
    public int maxHeight;

    public VideoSize() {
    }

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
