// Stand-in for the maker's network library request checker
// (com.ss.android.socialbase.basenetwork.check.RequestParamsChecker): checks the parameters of the
// requests to one path; first = whether the request may be sent, second = why not.
package com.ss.android.socialbase.basenetwork.check;

import android.util.Pair;

public abstract class RequestParamsChecker<T> {
    public abstract Pair<Boolean, String> checkRequestParams(CheckEntity<T> checkEntity);

    public abstract String getPath();
}
