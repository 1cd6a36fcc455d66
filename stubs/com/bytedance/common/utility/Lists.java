package com.bytedance.common.utility;

import java.util.Collection;

/** Stand-in for the maker's list helpers. */
public class Lists {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
