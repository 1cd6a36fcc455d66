package com.evsaria.android.search.service;

import com.evsaria.android.i_search.SearchService;

/** The search service; no caller in the tree calls one of its members. */
public class SearchServiceImpl implements SearchService {
}
