/*
 * Declares the video trimming service with two entry points of the same shape: each takes the host
 * Activity, a VideoCutParam describing the trim and an IVideoHandleCallback that receives the
 * outcome, one for plain trimming and one for dubbing.
 */
package com.evsaria.android.mi.mp.cut;

import android.app.Activity;

import com.bytedance.ies.sm.service.a;
import com.evsaria.android.mi.mp.common.IVideoHandleCallback;

@a(a = "com.evsaria.android.module.mp.MediaProcessorModule",b = "com.evsaria.android.module.mp",c = true,d = "com.evsaria.android.module.mp")
public interface IVideoCutService {
    /**
     * 视频剪裁
     *
     * @param videoCutParam 剪裁参数
     * @param videoHandleCallback 结果回调
     */
    void cut(Activity activity, VideoCutParam videoCutParam, IVideoHandleCallback videoHandleCallback);

    /**
     * 视频剪裁（配音）
     *
     * @param videoCutParam 剪裁参数
     * @param videoHandleCallback 结果回调
     */
    void cutForDubbing(Activity activity, VideoCutParam videoCutParam, IVideoHandleCallback videoHandleCallback);

}
