package com.ss.android.image;

/** Stand-in for the maker's image loader's image description. */
public interface IImageInfo {
    int getWidth();

    int getHeight();

    String getUri();

    boolean isGif();
}
