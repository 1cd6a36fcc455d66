package com.ss.android.excitingvideo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reward-video ad: an AdModel2 with the fields the reward pages read.
 */
public class AdItem extends AdModel2 {
    private final long fetchTimeMillis = System.currentTimeMillis();
    private final VideoStatus videoStatus = new VideoStatus();

    public AdItem(JSONObject json) {
        super(json);
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public int getWeight() {
        return json.optInt("weight");
    }

    public long getAdId() {
        return getId();
    }

    public String getVideoId() {
        return json.optString("video_id");
    }

    public String getVideoModel() {
        return json.optString("video_model");
    }

    public int getVideoWidth() {
        return json.optInt("video_width");
    }

    public int getVideoHeight() {
        return json.optInt("video_height");
    }


    public String getWebUrl() {
        return json.optString("web_url");
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    /** Video length in seconds. */
    public int getVideoDuration() {
        return json.optInt("video_duration");
    }

    /** Seconds of play that count as an effective play. */
    public int getEffectivePlayTime() {
        return json.optInt("effective_play_time");
    }

    public String getVideoGroupId() {
        return json.optString("video_group_id");
    }

    public List<String> getShowTrackUrls() {
        return urls("track_url_list");
    }

    public List<String> getClickTrackUrls() {
        return urls("click_track_url_list");
    }

    public List<String> getPlayTrackUrls() {
        return urls("play_track_url_list");
    }

    public List<String> getPlayOverTrackUrls() {
        return urls("playover_track_url_list");
    }

    public List<String> getEffectivePlayTrackUrls() {
        return urls("effective_play_track_url_list");
    }

    private List<String> urls(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /** Playback state the page keeps for this ad. */
    public static class VideoStatus {
        private int playPosition;
        private int playStage;
        private int playStatus;

        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }

        public int getPlayPosition() {
            return playPosition;
        }

        public void setPlayStage(int playStage) {
            this.playStage = playStage;
        }

        public int getPlayStage() {
            return playStage;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public int getPlayStatus() {
            return playStatus;
        }
    }
}
