package com.evsaria.android.module.feed.repo.parser;

import com.evsaria.android.business_utils.parser.BaseParser;
import com.evsaria.android.mi.feed.repo.bean.FeedListData;
import com.evsaria.android.module.feed.repo.FeedRepository;

import org.json.JSONArray;

/** Reads a feed list response's data (its array of cells) into one page of cells. */
public class FeedParser extends BaseParser<FeedListData> {
    @Override
    public FeedListData parse(String data) throws Exception {
        return new FeedListData(FeedRepository.toCells(new JSONArray(data)), null);
    }
}
