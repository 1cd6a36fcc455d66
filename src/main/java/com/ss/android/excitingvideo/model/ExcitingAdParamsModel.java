/*
 * Carries the parameters for an ad request as one Parcelable value. Instances come either from the
 * Builder, whose fields the private constructor copies, or from a Parcel through CREATOR. After
 * that, setters exist only for the JSON extra, the reward-video flag and the reward-one-more flag.
 * writeToParcel and the Parcel constructor are a matched pair: they must handle the same fields in
 * the same order, with booleans as single bytes and the JSON extra as its string form. Getters
 * hand back the stored references directly.
 */
package com.ss.android.excitingvideo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcitingAdParamsModel implements Parcelable {

    private String mAdFrom;

    // 是否全屏
    private boolean mFullScreen;

    private String mPatchType;

    private NovelAdRequestModel mNovelAdRequestModel;
    private List<Object> mFeedAdRequestModelList;

    private String mGroupId;

    // banner 类型
    private int mBannerType;

    private AdEventModel2 mAdEventModel;

    private Map<String, Object> mMpParamsDataMap;

    /**
     * Starts true both here and in the Builder, and crosses a Parcel as one byte.
     */
    private boolean mIsNeedHide = true;

    private String mAdInspire;
    private String mCreatorId;
    private JSONObject mJsonExtra;

    private int mRequestDataCount;

    private int mInspireInstallCoinCount;

    // 是否预加载
    private boolean mIsPreload;

    /**
     * Starts true here and in the Builder, so reward-one-more stays on unless
     * setEnableRewardOneMore(false) is called.
     */
    private boolean mEnableRewardOneMore = true;

    private boolean mEnableInnerPrecontrol = false;

    private boolean mRewardVideo = false;

    private String mCoinExtraStr;

    private String mTaskParams;

    /**
     * Leaves every field at its declared initial value, so mBannerType is 0 here, while a Builder
     * that never calls setBannerType yields -1.
     */
    public ExcitingAdParamsModel() {
    }

    /**
     * Copies each Builder field by reference: the list, map, JSONObject and model objects are the
     * same instances the Builder held, so changes made to them later show through this model.
     */
    private ExcitingAdParamsModel(Builder builder) {
        mGroupId = builder.groupId;
        mIsNeedHide = builder.isNeedHide;
        mFeedAdRequestModelList = builder.feedAdRequestModelList;
        mNovelAdRequestModel = builder.novelAdRequestModel;
        mCreatorId = builder.creatorId;
        mBannerType = builder.bannerType;
        mAdFrom = builder.adFrom;
        mRequestDataCount = builder.requestDataCount;
        mInspireInstallCoinCount = builder.inspireInstallCoinCount;
        mAdEventModel = builder.adEventModel;
        mPatchType = builder.patchType;
        mFullScreen = builder.fullScreen;
        mMpParamsDataMap = builder.mpParamsDataMap;
        mAdInspire = builder.adInspire;
        mIsPreload = builder.isPreload;
        mJsonExtra = builder.jsonExtra;
        mEnableRewardOneMore = builder.enableRewardOneMore;
        mEnableInnerPrecontrol = builder.enableInnerPrecontrol;
        mRewardVideo = builder.rewardVideo;
        mCoinExtraStr = builder.coinExtraStr;
        mTaskParams = builder.taskParams;
    }

    /**
     * Must read in exactly the order writeToParcel writes; adding, dropping or moving a value in
     * one method without the other shifts every later read onto the wrong bytes.
     */
    protected ExcitingAdParamsModel(Parcel in) {
        mGroupId = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        mIsNeedHide = in.readByte() != 0;
        mAdInspire = in.readString();
        mCreatorId = in.readString();
        mBannerType = in.readInt();
        mAdFrom = in.readString();
        mRequestDataCount = in.readInt();
        mInspireInstallCoinCount = in.readInt();
        mPatchType = in.readString();
        mFullScreen = in.readByte() != 0;
        mIsPreload = in.readByte() != 0;

        // A null JSON extra is written as "", which TextUtils.isEmpty skips, so it comes back as
        // null rather than an empty object; text that fails to parse prints a stack trace, also
        // leaves the field null, and reading then continues with the next value.
        try {
            String s = in.readString();
            if (!TextUtils.isEmpty(s)) {
                mJsonExtra = new JSONObject(s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mEnableRewardOneMore = in.readByte() != 0;
        mEnableInnerPrecontrol = in.readByte() != 0;
        mRewardVideo = in.readByte() != 0;
        mCoinExtraStr = in.readString();
        mTaskParams = in.readString();
    }

    /**
     * Lets Android rebuild instances through the protected Parcel constructor; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<ExcitingAdParamsModel> CREATOR = new Creator<ExcitingAdParamsModel>() {
        @Override
        public ExcitingAdParamsModel createFromParcel(Parcel in) {
            return new ExcitingAdParamsModel(in);
        }

        @Override
        public ExcitingAdParamsModel[] newArray(int size) {
            return new ExcitingAdParamsModel[size];
        }
    };

    public String getGroupId() {
        return mGroupId;
    }

    public boolean isNeedHide() {
        return mIsNeedHide;
    }

    public void setJsonExtra(JSONObject jsonExtra) {
        mJsonExtra = jsonExtra;
    }

    public String getAdFrom() {
        return mAdFrom;
    }

    public List<Object> getFeedAdRequestModelList() {
        return mFeedAdRequestModelList;
    }

    public String getCreatorId() {
        return mCreatorId;
    }

    public JSONObject getJsonExtra() {
        return mJsonExtra;
    }

    public int getRequestDataCount() {
        return mRequestDataCount;
    }

    public int getInspireInstallCoinCount() {
        return mInspireInstallCoinCount;
    }

    public AdEventModel2 getAdEventModel() {
        return mAdEventModel;
    }

    public String getPatchType() {
        return mPatchType;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public Map<String, Object> getMpParamsDataMap() {
        return mMpParamsDataMap;
    }

    public String getAdInspire() {
        return mAdInspire;
    }

    public NovelAdRequestModel getNovelAdRequestModel() {
        return mNovelAdRequestModel;
    }

    public int getBannerType() {
        return mBannerType;
    }

    public boolean isPreload() {
        return mIsPreload;
    }

    public void setEnableRewardOneMore(boolean enableRewardOneMore) {
        mEnableRewardOneMore = enableRewardOneMore;
    }

    public boolean getEnableRewardOneMore() {
        return mEnableRewardOneMore;
    }

    public boolean getEnableInnerPrecontrol() {
        return mEnableInnerPrecontrol;
    }

    public void setRewardVideo(boolean rewardVideo) {
        mRewardVideo = rewardVideo;
    }

    public boolean getRewardVideo() {
        return mRewardVideo;
    }

    public String getCoinExtraStr() {
        return mCoinExtraStr;
    }

    public String getTaskParams() {
        return mTaskParams;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroupId);
        dest.writeByte((byte) (mIsNeedHide ? 1 : 0));
        dest.writeString(mAdInspire);
        dest.writeString(mCreatorId);
        dest.writeInt(mBannerType);
        dest.writeString(mAdFrom);
        dest.writeInt(mRequestDataCount);
        dest.writeInt(mInspireInstallCoinCount);
        dest.writeString(mPatchType);
        dest.writeByte((byte) (mFullScreen ? 1 : 0));
        dest.writeByte((byte) (mIsPreload ? 1 : 0));
        // Writes "" instead of null for a missing JSON extra, which the Parcel constructor turns
        // back into a null field.
        dest.writeString(mJsonExtra != null ? mJsonExtra.toString() : "");
        dest.writeByte((byte) (mEnableRewardOneMore ? 1 : 0));
        dest.writeByte((byte) (mEnableInnerPrecontrol ? 1 : 0));
        dest.writeByte((byte) (mRewardVideo ? 1 : 0));
        dest.writeString(mCoinExtraStr);
        dest.writeString(mTaskParams);
    }

    /**
     * 构建 ExcitingAdParamsModel 的建造者
     */
    public static final class Builder {
        private String groupId;
        private List<Object> feedAdRequestModelList;
        private NovelAdRequestModel novelAdRequestModel;
        /**
         * Fields that have no setter in this Builder keep the initial value written here, and
         * build() copies that value unchanged.
         */
        private boolean isNeedHide = true;
        private String creatorId;
        private String adInspire;
        private int requestDataCount;
        private int inspireInstallCoinCount;
        private boolean isPreload;
        private String adFrom;
        private JSONObject jsonExtra;
        private AdEventModel2 adEventModel;
        private String patchType;
        private boolean fullScreen;
        private Map<String, Object> mpParamsDataMap;
        private boolean rewardVideo = false;
        private String coinExtraStr;
        private String taskParams;
        /**
         * Starts at -1, unlike the 0 that a no-arg model gets, so a built model reports -1 until
         * setBannerType is called.
         */
        private int bannerType = -1;
        private boolean enableRewardOneMore = true;
        private boolean enableInnerPrecontrol = false;

        /**
         * Each setter stores its argument as given, null included, and returns this so calls can
         * chain before build().
         */
        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setCreatorId(String creatorId) {
            this.creatorId = creatorId;
            return this;
        }

        public Builder setAdFrom(String adFrom) {
            this.adFrom = adFrom;
            return this;
        }

        public Builder setJsonExtra2(JSONObject jsonExtra) {
            this.jsonExtra = jsonExtra;
            return this;
        }

        public Builder setRewardVideo2(boolean rewardVideo) {
            this.rewardVideo = rewardVideo;
            return this;
        }

        public Builder setMpParamsDataMap(Map<String, Object> mpParamsDataMap) {
            this.mpParamsDataMap = mpParamsDataMap;
            return this;
        }

        public Builder setBannerType(final int bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public Builder setCoinExtraStr(final String coinExtraStr) {
            this.coinExtraStr = coinExtraStr;
            return this;
        }

        /**
         * Makes a new model from the current Builder state; calling it again gives another
         * instance that shares the same referenced objects.
         */
        public ExcitingAdParamsModel build() {
            return new ExcitingAdParamsModel(this);
        }
    }
}
