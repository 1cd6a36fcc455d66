/*
 * Keeps a short history of video playback logs in a single process-wide instance. startRecord
 * opens a current log and queues the previous one, while addTrace and addEvent append to whichever
 * log is current. saveToPref merges the queued and current logs with those already stored in
 * SharedPreferences on a background thread, keeps the newest MAX_LOG_COUNT and writes them back as
 * JSON. setup must be called first, because preferences, gson and versionInfo are only created
 * there. lock guards currentLog and the queue, and saveLock makes saves run one at a time.
 */
package com.ss.android.m_videoplay.videolog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.i_videoplay.model.VideoPlayInfo;
import com.ss.android.i_videoplay.model.VideoStatInfo;
import com.ss.android.i_videoplay.model.log.VersionInfo;
import com.ss.android.i_videoplay.model.log.VideoLog;
import com.ss.android.i_videoplay.model.log.VideoMetaInfo;
import com.evsaria.android.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public enum VideoLogRecorder {
    RECORDER;

    private static final int MAX_LOG_COUNT = 10;
    private static final Object lock = new Object();
    private static final Object saveLock = new Object();
    private static final String KEY = "video_log";
    private Context appContext;
    private SharedPreferences preferences;
    private Gson gson;
    private LogQueue<VideoLog> videoLogs = new LogQueue<>(MAX_LOG_COUNT);
    private VideoLog currentLog;
    private VersionInfo versionInfo;
    private volatile List<VideoLog> savedLogList = new ArrayList<>();

    public void setup(Context context) {
        // Only the first call with a non-null context has any effect; later calls are ignored. The
        // application context is stored rather than the caller's context.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            preferences = appContext.getSharedPreferences("joke_essay_video_log", Context.MODE_PRIVATE);
            gson = new Gson();
            versionInfo = new VersionInfo();
        }
    }

    /**
     * Merges the pending logs into the stored ones and keeps only the latest MAX_LOG_COUNT entries.
     */
    public void saveToPref() {
        // A save starts only when something is queued, so an open currentLog with an empty queue
        // is not written here.
        if (videoLogs.size() <= 0) {
            return;
        }
        new ThreadPlus(new Runnable() {
            @Override
            public void run() {
                synchronized (saveLock) {
                    String lastVideoLogJson = preferences.getString(KEY, "");
                    LogUtils.d("devuser", "localVideolog:" + lastVideoLogJson);
                    List<VideoLog> lastVideoLogs = null;
                    if (!TextUtils.isEmpty(lastVideoLogJson)) {
                        lastVideoLogs = gson.fromJson(lastVideoLogJson, new TypeToken<List<VideoLog>>() {
                        }.getType());
                    }
                    if (lastVideoLogs == null) {
                        lastVideoLogs = new ArrayList<>();
                    }

                    // This lock is nested inside saveLock so the queue and the current log are
                    // taken together, and startRecord cannot queue a log between the drain and the
                    // reset.
                    synchronized (lock) {
                        lastVideoLogs.addAll(videoLogs);
                        videoLogs.clear();
                        if (currentLog != null) {
                            lastVideoLogs.add(currentLog);
                        }
                        currentLog = null;
                    }

                    // Example: 8 stored logs, 4 queued logs and a current log give 13 entries, so
                    // subList(3, 13) keeps the newest 10.
                    int count = lastVideoLogs.size();
                    if (count > MAX_LOG_COUNT) {
                        lastVideoLogs = lastVideoLogs.subList(count - MAX_LOG_COUNT, count);
                    }

                    // The cache is refreshed so getSavedVideoLog and getSavedVideoLogStr can skip
                    // re-reading the preferences.
                    savedLogList = new ArrayList<>(lastVideoLogs);

                    String result = gson.toJson(lastVideoLogs);
                    LogUtils.d("devuser", "localVideolog result:" + result);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(KEY, result);
                    // commit writes synchronously, and this runs on the background thread.
                    editor.commit();
                }
            }
        }, "save_video_log_trhead", true).start();
    }

    public void startRecord(VideoPlayInfo start, VideoStatInfo startStat, VideoPlayInfo end, VideoStatInfo endStat) {
        // Only the end pair is required. If start or startStat is null, makeVideoMetaInfo returns
        // null and the log's start meta stays null.
        if (end == null || endStat == null) {
            return;
        }
        synchronized (lock) {
            // The previous log is queued rather than dropped, so it is saved on the next
            // saveToPref.
            if (currentLog != null) {
                videoLogs.offer(currentLog);
            }
            currentLog = new VideoLog();
            VideoMetaInfo startVideoMeta = makeVideoMetaInfo(start, startStat);
            VideoMetaInfo endVideoMeta = makeVideoMetaInfo(end, endStat);
            currentLog.setStartMeta(startVideoMeta);
            currentLog.setEndMeta(endVideoMeta);
            // Every log shares the same VersionInfo object, so later version setters also change
            // logs that are not yet serialized.
            currentLog.setVersionInfo(versionInfo);
        }
    }

    private VideoMetaInfo makeVideoMetaInfo(VideoPlayInfo playInfo, VideoStatInfo statInfo) {
        if (playInfo == null || statInfo == null) {
            return null;
        }
        VideoMetaInfo metaInfo = new VideoMetaInfo();
        metaInfo.setVideoId(playInfo.getVideoId());
        metaInfo.setPlayUrl(playInfo.getPlayUrl());
        metaInfo.setDefinition(statInfo.getDefinition());
        return metaInfo;
    }

    public void addTrace(String msg) {
        // The message always reaches LogUtils, but it is kept in a log only while one is open.
        LogUtils.logMessage("video", msg);
        synchronized (lock) {
            if (currentLog != null) {
                currentLog.addTrace(msg);
            }
        }
    }

    public void addEvent(JSONArray eventInfo) {
        synchronized (lock) {
            if (currentLog != null) {
                currentLog.addEvent(eventInfo);
            }
        }

    }

    public void setPlayerVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            versionInfo.setPlayerVersion(version);
        }
    }

    public void setEngineVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            versionInfo.setEngineVersion(version);
        }
    }

    public List<VideoLog> getSavedVideoLog() {
        // An empty cache, such as after a process restart, triggers a reload of the stored JSON.
        if (savedLogList.isEmpty()) {
            String dataStr = preferences.getString(KEY, "");
            if (!TextUtils.isEmpty(dataStr)) {
                savedLogList = gson.fromJson(dataStr, new TypeToken<List<VideoLog>>() {
                }.getType());
            }
        }
        return savedLogList;
    }

    public String getSavedVideoLogStr() {
        // Returns the stored string as it is when nothing is cached; otherwise it serializes the
        // cached list again.
        if (savedLogList.isEmpty()) {
            return preferences.getString(KEY, "");
        }

        return gson.toJson(savedLogList);
    }

}
