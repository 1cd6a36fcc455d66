package com.bytedance.article.common.impression.v2;

import com.bytedance.article.common.impression.a.a;

import org.json.JSONArray;

import java.util.List;

/** Told of each batch of impressions before it is sent; true when it has sent the batch itself. */
public interface e {
    boolean a(JSONArray batch, List<a> items);
}
