// Stand-in for the maker's network library entry (com.ss.android.socialbase.basenetwork.HttpService):
// builds a real HTTP request to the given URL.
package com.ss.android.socialbase.basenetwork;

public class HttpService {
    public static HttpRequest with(String url) {
        return new HttpRequest(url);
    }
}
