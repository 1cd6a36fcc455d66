/*
 * Describes one video as Gson parses it: an id, its size, a list of playable URLs with expiry, a
 * cover image, a duration, and codec, definition and CDN type ints. fromJson turns an org.json
 * object into a string and reparses it through a shared Gson instance. When that throws, it falls
 * back to defaultObject, which returns prefilled values. isLongVideo derives from codecType, and
 * both getFormatType and getPlayApiVersion branch on it.
 */
package com.evsaria.android.base.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.utils.gson.GsonCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoModel implements Serializable {

    /**
     * Returned only by getFormatType.
     */
    public static final int FORMAT_MP4 = 0;
    public static final int FORMAT_DASH = 1;

    public static final int PLAY_API_VERSION_0 = 0;
    public static final int PLAY_API_VERSION_2 = 2;

    /**
     * Possible values for definition. defaultObject picks DEFINITION_540.
     */
    public static final int DEFINITION_360 = 1;
    public static final int DEFINITION_480 = 2;
    public static final int DEFINITION_540 = 3;
    public static final int DEFINITION_720 = 4;
    public static final int DEFINITION_1080 = 5;

    /**
     * Possible values for codecType. The field can also hold 3, which isLongVideo checks for and
     * which none of these constants names.
     */
    public static final int CODEC_264 = 1;
    public static final int CODEC_265 = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("uri")
    private String uri;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("url_list")
    private List<VideoUrl> urlList;
    @SerializedName("cover_image")
    private ImageModel mCoverImage;
    @SerializedName("duration")
    private double duration;
    @SerializedName("alarm_text")
    private String alarmText;
    @SerializedName("codec_type")
    private int codecType;
    @SerializedName("definition")
    private int definition;
    /**
     * Kept as the raw string from "video_model" and not parsed further here. defaultObject sets it
     * to null.
     */
    @SerializedName("video_model")
    private String feedVideoModel;
    /**
     * Read from the JSON key "ptp_type".
     */
    @SerializedName("ptp_type")
    private int cdnType;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<VideoUrl> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<VideoUrl> urlList) {
        this.urlList = urlList;
    }

    public ImageModel getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(ImageModel coverImage) {
        this.mCoverImage = coverImage;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getAlarmText() {
        return alarmText;
    }

    public void setAlarmText(String alarmText) {
        this.alarmText = alarmText;
    }

    public int getCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getFeedVideoModel() {
        return feedVideoModel;
    }

    public void setFeedVideoModel(String feedVideoModel) {
        this.feedVideoModel = feedVideoModel;
    }

    public int getCdnType() {
        return cdnType;
    }

    public void setCdnType(int cdnType) {
        this.cdnType = cdnType;
    }

    // codec type 3 marks a long video
    public boolean isLongVideo() {
        return codecType == 3;
    }

    /**
     * codecType 3 gives FORMAT_DASH (1). Any other value, such as 1 or 2, gives FORMAT_MP4 (0).
     */
    public int getFormatType() {
        return isLongVideo() ? FORMAT_DASH : FORMAT_MP4;
    }
    
    /**
     * codecType 3 gives PLAY_API_VERSION_2. Anything else gives PLAY_API_VERSION_0.
     */
    public int getPlayApiVersion() {
        return isLongVideo() ? PLAY_API_VERSION_2 : PLAY_API_VERSION_0;
    }

    /**
     * One entry of "url_list": a URL and its "expires" int, both taken straight from JSON.
     */
    public static class VideoUrl implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("url")
        private String url;

        @SerializedName("expires")
        private int expires;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getExpires() {
            return expires;
        }

        public void setExpires(int expires) {
            this.expires = expires;
        }
    }

    /**
     * Returns null for null input. On a successful parse the prefilled default is discarded, so
     * fields absent from the JSON keep Java defaults (codecType 0, urlList null) rather than the
     * values defaultObject sets.
     */
    public static VideoModel fromJson(JSONObject objJson) {
        if (PatchProxy.isSupport(new Object[]{objJson}, null, changeQuickRedirect, true, 717, new Class[]{JSONObject.class}, VideoModel.class)) {
            return (VideoModel) PatchProxy.accessDispatch(new Object[]{objJson}, null, changeQuickRedirect, true, 717, new Class[]{JSONObject.class}, VideoModel.class);
        }
        if (objJson == null) {
            return null;
        }
        Gson gson = GsonCache.Companion.inst().getGson();
        // Built before the try so that the catch path, which swallows any Exception from Gson,
        // still returns a usable object.
        VideoModel videoModel = VideoModel.defaultObject();
        try {
            videoModel = gson.fromJson(objJson.toString(), VideoModel.class);
        } catch (Exception ignored) {
        }
        return videoModel;
    }

    public static VideoModel defaultObject() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 718, new Class[0], VideoModel.class)) {
            return (VideoModel) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 718, new Class[0], VideoModel.class);
        }
        VideoModel videoModel = new VideoModel();
        // An empty list, so callers can iterate over or add to it without a null check.
        videoModel.urlList = new ArrayList<>();
        videoModel.mCoverImage = ImageModel.defaultObject();
        // CODEC_264 keeps isLongVideo false, so the default reports MP4 format and play API
        // version 0.
        videoModel.codecType = VideoModel.CODEC_264;
        videoModel.definition = DEFINITION_540;
        // Both assignments match the Java defaults. They just state the values explicitly.
        videoModel.feedVideoModel = null;
        videoModel.cdnType = 0;
        return videoModel;
    }
}
