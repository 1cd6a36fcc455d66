// Stand-in for the maker's game center page host callback (com.bytedance.gamecenter.ui.gamecenter.c).
package com.bytedance.gamecenter.ui.gamecenter;

public interface c {
    void onWebViewCreated();
}
