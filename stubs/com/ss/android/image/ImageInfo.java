package com.ss.android.image;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's image SDK image description: uri, candidate urls (best first), size. */
public class ImageInfo {
    public final String mUri;
    public final List<String> mUrlList;
    public final int mWidth;
    public final int mHeight;

    public ImageInfo(String uri, List<String> urlList, int width, int height) {
        mUri = uri;
        mUrlList = urlList == null ? new ArrayList<String>() : urlList;
        mWidth = width;
        mHeight = height;
    }

    /** The first url, or null when there is none. */
    public String getUrl() {
        return mUrlList.isEmpty() ? null : mUrlList.get(0);
    }

    // Whether the image is an animated gif.
    public boolean mIsGif;
}
