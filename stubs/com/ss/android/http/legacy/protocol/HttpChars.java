package com.ss.android.http.legacy.protocol;

/** Stand-in for the maker's legacy HTTP protocol constants: HTTP whitespace (space, tab, CR, LF). */
public final class HttpChars {
    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }
}
