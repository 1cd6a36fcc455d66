package com.evsaria.android.i_search

/** The name SearchModule registers the search service under; no caller in the tree calls a member. */
interface SearchService
