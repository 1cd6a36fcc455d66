/*
 * Holds share content that Gson fills from the JSON keys named in each @SerializedName: title,
 * text, image URLs, one URL per target channel, and an optional nested strategy block under
 * "android". The strategy getters read that nested ShareStrategy. When the block is absent they
 * fall back to 0, or to SDK enabled, so callers need no null check. Every method here that holds
 * logic first offers its call to Robust's PatchProxy, which can return a patched result in place
 * of the body.
 */
package com.evsaria.android.base.model;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ShareModel implements Serializable {

    /**
     * Values the per-channel strategy ints can be compared against. A missing strategy block makes
     * the getters below return 0, which matches none of these.
     */
    public static final int STRATEGY_LINK = 1;
    public static final int STRATEGY_PIC = 2;
    public static final int STRATEGY_DOWNLOAD = 3;
    public static final int STRATEGY_LINK_TEXT = 4;

    /**
     * A static field, so it is shared by all instances. It is passed to each PatchProxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Maps the nested JSON object under "android": one channel switch plus one int per share
     * target. Its fields are private, but the outer class's getters read them directly, which Java
     * allows for nested classes.
     */
    public static class ShareStrategy implements Serializable {
        /**
         * isSDKEnabled compares only against SDK_ENABLED. Any other value, such as SDK_DISENABLED
         * or a 0 left when "channel" is missing from a present block, counts as disabled.
         */
        private static final int SDK_ENABLED = 1;
        private static final int SDK_DISENABLED = 2;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Filled from the JSON key "channel", not from a key named after the field.
         */
        @SerializedName("channel")
        private int mSdkEnabled;
        @SerializedName("weixin_strategy")
        private int wechatStrategy;
        @SerializedName("moments_strategy")
        private int momentsStrategy;
        @SerializedName("qq_strategy")
        private int qqStrategy;
        @SerializedName("qzone_strategy")
        private int qzoneStrategy;
    }

    @SerializedName("title")
    private String mTitle;
    @SerializedName("content")
    private String mContent;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("share_url")
    @Deprecated
    private String mShareUrl;

    @SerializedName("wechat_url")
    private String mWechatUrl;
    @SerializedName("moments_url")
    private String mMomentsUrl;
    @SerializedName("qq_url")
    private String mQQUrl;
    @SerializedName("qzone_url")
    private String mQzoneUrl;
    @SerializedName("share_text")
    private String mShareText;

    @SerializedName("link_text")
    @Deprecated
    private String mLinkText;

    /**
     * Read from the key "compound_page_url".
     */
    @SerializedName("compound_page_url")
    private String compositeUrl;
    /**
     * Stays null when the JSON has no "android" object. Every strategy getter checks for that
     * before reading it.
     */
    @SerializedName("android")
    private ShareStrategy mStrategy;

    @SerializedName("large_image_url")
    private String mLargeImageUrl;

    @SerializedName("schema")
    private String mSchema;

    public String getSchema() {
        return mSchema;
    }

    public String getLargeImageUrl() {
        return mLargeImageUrl;
    }

    @Deprecated
    public String getLinkText() {
        return mLinkText;
    }

    public String getCompositeUrl() {
        return compositeUrl;
    }

    /**
     * True when there is no strategy block at all, or when channel equals 1. For example, channel
     * 2 gives false and channel 0 gives false.
     */
    public boolean isSDKEnabled() {
        // When PatchProxy reports support for this call, the dispatched result is returned and the
        // body below does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 700, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 700, new Class[0], Boolean.TYPE);
        }
        return mStrategy == null || mStrategy.mSdkEnabled == ShareStrategy.SDK_ENABLED;
    }

    public int getWechatStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], Integer.TYPE);
        }
        // Returns 0 when no strategy block was parsed, otherwise the raw "weixin_strategy" int.
        return mStrategy != null ? mStrategy.wechatStrategy : 0;
    }

    public int getMomentsStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 702, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 702, new Class[0], Integer.TYPE);
        }
        return mStrategy != null ? mStrategy.momentsStrategy : 0;
    }

    public int getQqStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 703, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 703, new Class[0], Integer.TYPE);
        }
        return mStrategy != null ? mStrategy.qqStrategy : 0;
    }

    public int getQzoneStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], Integer.TYPE);
        }
        return mStrategy != null ? mStrategy.qzoneStrategy : 0;
    }

    public String getShareText() {
        return mShareText;
    }

    /**
     * Gson may also fill mLinkText directly from "link_text", unprefixed. This setter instead
     * stores a prefixed form.
     */
    public void setLinkText(String linkText) {
        if (PatchProxy.isSupport(new Object[] { linkText }, this, changeQuickRedirect, false, 705, new Class[] { String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { linkText }, this, changeQuickRedirect, false, 705, new Class[] { String.class }, Void.TYPE);
            return;
        }
        // If StringUtils.isEmpty reports the input as empty, the method returns early and the
        // current mLinkText is kept.
        if (StringUtils.isEmpty(linkText)) {
            return;
        }
        String SHORT_URL = "{¥short_url¥}";
        // For example, "abc" is stored as "{¥short_url¥}# abc": the token, then "# ", then the
        // input.
        mLinkText = SHORT_URL + "# " + linkText;
    }

    public String getWechatUrl() {
        return mWechatUrl;
    }

    public String getMomentsUrl() {
        return mMomentsUrl;
    }

    public String getQQUrl() {
        return mQQUrl;
    }

    public String getQzoneUrl() {
        return mQzoneUrl;
    }

    @Deprecated
    public String getShareUrl() {
        return mShareUrl;
    }


    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.mLargeImageUrl = largeImageUrl;
    }

    /**
     * Returns a plain new instance with every field null. On that instance the strategy getters
     * return 0 and isSDKEnabled returns true.
     */
    public static ShareModel defaultObject() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 706, new Class[0], ShareModel.class)) {
            return (ShareModel) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 706, new Class[0], ShareModel.class);
        }
        return new ShareModel();
    }
}
