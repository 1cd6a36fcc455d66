package com.bytedance.article.common.impression.api;

import com.bytedance.article.common.impression.v2.f;

/** Supplies the impression config. */
public interface IImpressionConfig {
    f getConfig();
}
