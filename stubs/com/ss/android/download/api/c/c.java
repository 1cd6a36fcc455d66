package com.ss.android.download.api.c;

/** Stand-in for the maker's download SDK extra info handed with a started download. */
public interface c {
}
