/*
 * Tracks which activity is in the foreground and how long it stays there, using activity
 * callbacks, and passes lifecycle events on to the settings, push, message, impression and
 * background listeners. One shared instance comes from getInstance. onActivityResumed records the
 * activity and a resume timestamp. onActivityPaused turns the time since that resume into whole
 * seconds, adds it to totalDuration and sessionDuration, and then clears the reference, so the
 * timing relies on resume and pause alternating for each activity. onAppBackgoundSwitch passes
 * foreground and background changes to the hooks registered through addBackgroundHook.
 */
package com.evsaria.android.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.article.common.impression.api.ImpressionService;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ies.uikit.base.AppHooks;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.evsaria.android.base.app.settings.SettingsUpdateCallback;
import com.evsaria.android.business_utils.userperceptible.UserPerceptibleLog;
import com.evsaria.android.i_message.IMessageService;
import com.evsaria.android.i_push.IPushService;
import com.evsaria.android.social.base.applog.AppLogService;
import com.evsaria.android.social.base.location.LocationFacade;
import com.evsaria.android.social.base.settings.SettingService;
import com.evsaria.android.uikit.base.slide.ActivityHelper;
import com.evsaria.android.utils.ChannelUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 应用生命周期回调
 */
public class AppLifeCycle implements WeakHandler.IHandler, AppHooks.ActivityLifeCycleHook, AppHooks.ActivityResultHook,
        AppHooks.AppBackgroundHook, AppHooks.InitHook, AppLog.i {

    /**
     * When a patch is loaded here and PatchProxy.isSupport claims a method, accessDispatch runs
     * the patch instead and the method's own body is skipped; every method below starts with this
     * check except the ones that do nothing or only return false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile AppLifeCycle instance = null;

    private static String TAG = "AppLifeCycle";

    /**
     * Weak, so this tracker never keeps a finished activity alive; it points at an activity only
     * between a resume and the next pause.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Plain HashSet: there is no locking, equal hooks collapse into one entry, and the
     * notification order is unspecified; a hook must not add or remove hooks while it is being
     * notified, because the loop iterates this set directly.
     */
    public Set<AppHooks.AppBackgroundHook> backgroundHooks = new HashSet<>();

    /**
     * Both durations count whole seconds; totalDuration only grows, while sessionDuration goes
     * back to 0 when a resume comes more than three minutes after the last pause.
     */
    public long totalDuration = 0;
    public long sessionDuration = 0;

    private AppLifeCycle() {
    }

    public static AppLifeCycle getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 312, new Class[]{}, AppLifeCycle.class)) {
            return (AppLifeCycle) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 312, new Class[]{}, AppLifeCycle.class);
        }

        if (instance == null) {
            synchronized (AppLifeCycle.class) {
                if (instance == null) {
                    instance = new AppLifeCycle();
                }
            }
        }
        return instance;
    }

    public void addBackgroundHook(AppHooks.AppBackgroundHook hook) {
        if (PatchProxy.isSupport(new Object[]{hook}, this, changeQuickRedirect, false, 313, new Class[]{AppHooks.AppBackgroundHook.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hook}, this, changeQuickRedirect, false, 313, new Class[]{AppHooks.AppBackgroundHook.class}, Void.TYPE);
            return;

        }

        // A null hook is dropped rather than stored, so the notification loop never meets a null
        // entry.
        if (hook != null) {
            backgroundHooks.add(hook);
        }
    }

    public void removeBackgroundHook(AppHooks.AppBackgroundHook hook) {
        if (PatchProxy.isSupport(new Object[]{hook}, this, changeQuickRedirect, false, 314, new Class[]{AppHooks.AppBackgroundHook.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hook}, this, changeQuickRedirect, false, 314, new Class[]{AppHooks.AppBackgroundHook.class}, Void.TYPE);
            return;
        }

        if (hook != null) {
            backgroundHooks.remove(hook);
        }
    }

    /**
     * Wall-clock milliseconds; pauseTimeMillis stays 0 until the first pause, so the first resume
     * always exceeds the three-minute gap and starts a fresh session.
     */
    public volatile long resumeTimeMillis = 0;
    protected volatile long pauseTimeMillis = 0;

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 315, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 315, new Class[]{Activity.class}, Void.TYPE);
            return;
        }

        if (AppLogService.get() != null) {
            AppLogService.get().onResume(activity);
        }

        //只有在获取到deviceId和installId之后才可以去请求setting;
        if (!TextUtils.isEmpty(AppLog.getInstallId()) && !TextUtils.isEmpty(AppLog.getServerDeviceId())) {
            // On debug-enabled channels the stored value bds_disable_setting_request can block the
            // settings request: 0, which is also the default when the value is unset, lets it
            // through and any other value skips it; other channels request whenever both ids are
            // present.
            if (ChannelUtil.isDebugEnable(activity)) {
                int bdsDisableSetting = SettingService.getInstance().getValue("bds_disable_setting_request", 0);
                if (bdsDisableSetting == 0) {
                    SettingService.getInstance().tryUpdateServerSettings(activity, new SettingsUpdateCallback());
                }
            } else {
                SettingService.getInstance().tryUpdateServerSettings(activity, new SettingsUpdateCallback());
            }
        }

        // A single timestamp feeds both resumeTimeMillis and the session-gap check, so the two use
        // the same instant.
        long resumeTime = System.currentTimeMillis();
        //记录Resume状态时的Activity信息
        activityRef = new WeakReference<>(activity);
        //记录Resume状态时的时间戳
        resumeTimeMillis = resumeTime;
        //距上次Pause超过3分钟，session时间置为0
        if (resumeTime - pauseTimeMillis > 60 * 1000 * 3) {
            // Example: a pause at 1,000,000 ms and a resume at 1,200,000 ms leave a 200,000 ms
            // gap, which exceeds 180,000, so the session count restarts while totalDuration keeps
            // its value.
            sessionDuration = 0;
        }

        // The startup manager and ActivityHelper are given the same activity on every resume, so
        // they follow the foreground activity as well.
        AppStartupManager.INSTANCE.bindActivity(activity);

        ActivityHelper.INSTANCE.setCurrentActivity(activity);

        // The push and message services are optional; a null lookup simply skips that
        // notification.
        IPushService iPushService = ServiceManager.getService(IPushService.class);
        if (iPushService != null) {
            iPushService.notifyActivityOnResume(activity);
        }
        IMessageService iMessageService = ServiceManager.getService(IMessageService.class);
        if (iMessageService != null) {
            iMessageService.notifyActivityOnResume(activity);
        }
    }

    /**
     * Returns null before the first resume, after any pause (the pause clears the reference), or
     * once the activity has been garbage-collected.
     */
    public Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 316, new Class[]{}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 316, new Class[]{}, Activity.class);
        }

        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 317, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 317, new Class[]{Activity.class}, Void.TYPE);
            return;
        }

        if (AppLogService.get() != null) {
            AppLogService.get().onPause(activity);
        }

        final long pauseTime = System.currentTimeMillis();
        // The 5-second fallback applies when the paused activity is not the one recorded at
        // resume, for example on a second pause with no resume in between.
        long effectiveDuration = 5;

        Activity resumedActivity = null;
        if (activityRef != null) {
            resumedActivity = activityRef.get();
        }
        // Identity comparison: only the exact instance recorded at resume gets its measured time.
        if (resumedActivity != null && resumedActivity == activity) {
            // Integer division truncates the result. A resume at 10,000 ms and a pause at 13,700
            // ms give 3 seconds; a pause at 10,700 ms gives 0, which becomes 2 below, so a brief
            // visit still counts, and a backwards clock step also ends up as 2.
            effectiveDuration = (pauseTime - resumeTimeMillis) / 1000;

            if (effectiveDuration <= 0) {
                effectiveDuration = 2;
            }
        }

        //计算停留时长
        totalDuration += effectiveDuration;
        sessionDuration += effectiveDuration;
        // Kept for the next resume's three-minute session check.
        pauseTimeMillis = pauseTime;

        if (activityRef != null) {
            // Clearing makes getCurrentActivity return null until the next resume, and makes a
            // repeated pause fall back to 5 seconds.
            activityRef.clear();
        }

        // Settings are saved on every activity pause, not just when the app goes to the
        // background.
        SettingService.getInstance().trySaveSetting(activity);
        IPushService iPushService = ServiceManager.getService(IPushService.class);
        if (iPushService != null) {
            iPushService.notifyActivityOnPause(activity);
        }
    }

    /**
     * All arguments of this callback are ignored.
     */
    @Override
    public void a(long lastSessionTime, String eventType, JSONObject extraObject) {

    }

    @Override
    public void a(long lastSessionTime) {
        if (PatchProxy.isSupport(new Object[]{lastSessionTime}, this, changeQuickRedirect, false, 318, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lastSessionTime}, this, changeQuickRedirect, false, 318, new Class[]{long.class}, Void.TYPE);
            return;
        }

        // Passes the session start time to the impression service; any exception is reported to
        // ExceptionMonitor and swallowed, so it never reaches the caller.
        try {
            ImpressionService iImpressionService = ServiceManager.getService(ImpressionService.class);
            if (iImpressionService != null) {
                iImpressionService.onLogSessionStart(lastSessionTime);
            }
        } catch (Exception ex) {
            ExceptionMonitor.ensureNotReachHere(ex);
        }
    }

    @Override
    public void b(long lastSessionTime, String event_type, JSONObject extraObject) {
        if (PatchProxy.isSupport(new Object[]{lastSessionTime, event_type, extraObject}, this, changeQuickRedirect, false, 319, new Class[]{long.class, String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lastSessionTime, event_type, extraObject}, this, changeQuickRedirect, false, 319, new Class[]{long.class, String.class, JSONObject.class}, Void.TYPE);
            return;
        }

        // Uses the same guard as above and passes the event type and extra JSON through unchanged.
        try {
            ImpressionService iImpressionService = ServiceManager.getService(ImpressionService.class);
            if (iImpressionService != null) {
                iImpressionService.onLogSessionBatchImpression(lastSessionTime, event_type, extraObject);
            }
        } catch (Exception ex) {
            ExceptionMonitor.ensureNotReachHere(ex);
        }
    }

    public void releaseLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 320, new Class[0], Void.TYPE);
            return;
        }

        LocationFacade.INSTANCE.release();
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onAppBackgoundSwitch(boolean toBackground) {
        // The boolean is boxed as a Byte holding 1 or 0 for the patch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(toBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 321, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(toBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 321, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // UserPerceptibleLog hears about the switch before any registered hook does, within the
        // same call.
        if (toBackground) {
            UserPerceptibleLog.onSceneInvisible();
        } else {
            UserPerceptibleLog.onSceneVisible();
        }

        for (AppHooks.AppBackgroundHook hook : backgroundHooks) {
            hook.onAppBackgoundSwitch(toBackground);
        }
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Never consumes a result; returns false for every request code.
        return false;
    }

    @Override
    public void tryInit(Context context) {

    }
}
