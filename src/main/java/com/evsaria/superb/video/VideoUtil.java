package com.evsaria.superb.video;

import com.evsaria.android.base.model.VideoModel;
import com.evsaria.android.superb.i_ad.bean.AdFeedCell;

/** The video of a feed cell, and full-width video sizes. */
public class VideoUtil {
    /** The cell's video: an ad cell's ad video; null for a cell without one. */
    public static VideoModel getVideoModel(Object cell) {
        if (cell instanceof AdFeedCell) {
            AdFeedCell adCell = (AdFeedCell) cell;
            if (adCell.getAdInfo() != null && adCell.getAdInfo().getAdModel() != null
                    && adCell.getAdInfo().getAdModel().getVideoModel() != null) {
                return adCell.getAdInfo().getAdModel().getVideoModel().toVideoModel();
            }
        }
        return null;
    }

    /** A video (width, height) fitted into a space (width, height), keeping its ratio. */
    public static int[] calculateFullSize(int[] videoSize, int[] totalSize) {
        return VideoModelUtils.calculateSize(videoSize, totalSize);
    }
}
