/* Stand-in for the maker's utility library (com.bytedance.common.utility, not served by any registry): only the members the app calls. */
package com.bytedance.common.utility.collection;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
