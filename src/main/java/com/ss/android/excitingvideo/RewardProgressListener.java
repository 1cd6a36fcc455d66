package com.ss.android.excitingvideo;

import org.json.JSONObject;

public interface RewardProgressListener {

    /**
     * @param currentProgress 当前播放进度
     * @param needForceTime   需要强制观看的时长
     * @param imgId           图片id
     * @param extra           extra数据
     */
    void onProgressUpdate(int currentProgress, int needForceTime, int imgId, JSONObject extra);

}
