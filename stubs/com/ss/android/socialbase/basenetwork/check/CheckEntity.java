// Stand-in for the maker's network library request check input
// (com.ss.android.socialbase.basenetwork.check.CheckEntity): the request path and its parameters.
package com.ss.android.socialbase.basenetwork.check;

public class CheckEntity<T> {
    private final String path;
    private final T requestParams;

    public CheckEntity(String path, T requestParams) {
        this.path = path;
        this.requestParams = requestParams;
    }

    public String getPath() {
        return path;
    }

    public T getRequestParams() {
        return requestParams;
    }
}
