package com.ss.android.download.api.c;

/** Stand-in for the maker's download SDK download model as a status listener hears it. */
public interface e {
    String getDownloadUrl();
}
