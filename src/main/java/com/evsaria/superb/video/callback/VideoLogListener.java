/*
 * Declares the callbacks that carry play statistics to a logger: a feed cell's video being shown,
 * played, paused, sought, finished, shown full screen or shared, its watch duration, and the end
 * view appearing. Every call except onEndViewShow carries the cell with its item and request ids.
 */
package com.evsaria.superb.video.callback;

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;

/** Receives the play-stat events a {@link com.evsaria.superb.video.player.VideoStatsTracker} derives. */
public interface VideoLogListener {
    void onVideoShow(AbsFeedCell cell, String videoId, String itemId, String requestId, String categoryName, String eventFrom);

    void onVideoOver(AbsFeedCell cell, String videoId, String itemId, String requestId, String categoryName, String eventFrom, int isDirectReplay);

    void onVideoPlay(AbsFeedCell cell, String videoId, String itemId, String requestId, String categoryName, String eventFrom, int isDirectReplay);

    /**
     * Unlike the show, over and play events, duration, seek and pause take a screen type instead
     * of a category name.
     */
    void onVideoDuration(AbsFeedCell cell, String videoId, String itemId, String requestId, String screenType, String eventFrom, int duration, int isDirectReplay, boolean skipped, int skipTimeDuration);

    void onVideoSeek(AbsFeedCell cell, String videoId, String itemId, String requestId, String screenType, int startPosition, int curPosition);

    void onFullScreen(AbsFeedCell cell, String videoId, String itemId, String requestId);

    void onShare(AbsFeedCell cell, String itemId, String requestId, String sharePlatform, String shareType, String groupSource, String position);

    void onVideoPause(AbsFeedCell cell, String videoId, String itemId, String requestId, String screenType, String location, int resumed, boolean paused);

    void onEndViewShow();
}
