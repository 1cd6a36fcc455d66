package com.ss.android.image;

/** Stand-in for the maker's image SDK model interface: size, uri and gif flag of an image. */
public interface IImageInfo {
    int getWidth();

    int getHeight();

    String getUri();

    boolean isGif();
}
