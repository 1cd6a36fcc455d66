// Stand-in for the maker's service marker interface (com.bytedance.news.common.service.manager.IService).
package com.bytedance.news.common.service.manager;

public interface IService {
}
