// Stand-in for the maker's user-growth SDK optional host hooks (com.bytedance.usergrowth.data.common.intf.e).
package com.bytedance.usergrowth.data.common.intf;

public interface e {
}
