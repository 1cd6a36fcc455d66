/*
 * Callback receiving a list name together with its updated strings.
 */
package com.ss.android.excitingvideo;

import java.util.List;

public interface ConfigUpdateListener {

    /** 列表更新回调 */
    void onListUpdated(String listName, List<String> strings);

}
