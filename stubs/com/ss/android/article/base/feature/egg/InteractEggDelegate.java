// Stand-in for the maker's interactive easter-egg SDK (com.ss.android.article.base.feature.egg): the
// app's side of the egg: whether it is on, where its resources are, and its callbacks.
package com.ss.android.article.base.feature.egg;

import java.util.List;
import java.util.Map;

public interface InteractEggDelegate {
    boolean isEnabled();

    boolean isDebugMode();

    String getResourcePath();

    boolean isPreviewMode();

    void onEggEvent(int value);

    void onEggShown();

    void fillIconResources(List<Integer> splashIconList, Map<Integer, Integer> textIconMap,
                           Map<Integer, Integer> numberIconMap, List<Integer> textKeyList);

    long getDelayMillis();
}
