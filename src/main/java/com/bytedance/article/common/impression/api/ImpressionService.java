package com.bytedance.article.common.impression.api;

import org.json.JSONObject;

/** Impression service: told when an AppLog session starts, and of batched session impressions. */
public interface ImpressionService {
    void onLogSessionStart(long lastSessionTime);

    void onLogSessionBatchImpression(long lastSessionTime, String eventType, JSONObject extra);
}
