/* Stand-in for the Lynx ad SDK API (com.ss.android.ad.lynx, not served by any registry): only the members the reward-video module calls. */
package com.ss.android.ad.lynx.api;

public interface ICloseListener {
    void close();

    void onPlayableBack();
}
