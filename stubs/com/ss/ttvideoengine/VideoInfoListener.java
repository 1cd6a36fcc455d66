/* Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, not served by any registry): only the members the reward-video module calls. */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public interface VideoInfoListener {
    boolean onFetchedVideoInfo(VideoModel videoModel);
}
