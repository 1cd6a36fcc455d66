// Stand-in for the maker's user-growth SDK task executor interface (com.bytedance.usergrowth.data.common.intf.c).
package com.bytedance.usergrowth.data.common.intf;

public interface c {
    void execute(Runnable runnable);
}
