// Stand-in for the maker's settings framework marker of server settings interfaces.
package com.bytedance.news.common.settings.api.annotation;

public interface ISettings {
}
