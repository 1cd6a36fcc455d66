/*
 * Single process-wide object that ties the main activity to app start and app quit.
 * onMainActivityCreate stores the activity weakly and runs onAppStart. When the check-update
 * setting is on, onAppStart asks the update service to check for a new version and registers the
 * internal version listener. When that listener fires, it schedules the update dialog on the main
 * thread after the given number of seconds, sets hasUpdate and forwards the delay to each listener
 * added through addVersionRefreshListener. Quitting, through onDestroy or a second back press
 * within two seconds, runs doQuit, which releases the update service, finishes the main activity
 * and then runs onAppQuit.
 */
package com.evsaria.android.base.app;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.webkit.CookieSyncManager;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ies.sm.d;
import com.bytedance.ies.uikit.base.AbsActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.base.R;
import com.evsaria.android.base.app.settings.SettingsManager;
import com.evsaria.android.i_account.AccountService;
import com.evsaria.android.i_update.UpdateService;
import com.evsaria.android.i_update.UpdateVersionListener;
import com.evsaria.android.shell.ServiceLocator;
import com.evsaria.android.utils.settings.SettingKeys;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * An enum with one constant, so INSTANCE is the only instance. It implements WeakHandler.IHandler
 * so it can own mHandler, but handleMsg does nothing, and the handler is only used to post delayed
 * runnables.
 */
public enum MainHelper implements WeakHandler.IHandler {
    INSTANCE;

    /**
     * Consulted by the Robust PatchProxy.isSupport check at the top of each method; when that
     * check holds, accessDispatch runs instead and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Time in ms of the last back press that showed the exit toast. A value of 0 means no press is
     * pending, so the next press only shows the toast.
     */
    protected long mLastBackPressedTime = 0;

    /**
     * Set in onMainActivityCreate. onAppStart, onBackPressed and doQuit call get() on it directly,
     * so onMainActivityCreate has to run before any of them.
     */
    private WeakReference<Activity> mMainActivityRef;
    /**
     * Read when the delayed dialog runnable fires, not when it is posted, so the dialog goes to
     * whichever activity is current at that moment.
     */
    private WeakReference<Activity> mCurrentActivityRef;
    private SettingUpdateListener mSettingUpdateListener;
    /**
     * Outside listeners, called in insertion order after the dialog is scheduled. Duplicates are
     * kept, so a listener added twice is called twice, and each remove call drops only its first
     * entry.
     */
    private List<UpdateVersionListener> mOnVersionRefreshListenerList = new ArrayList<>();
    /**
     * Bound to the main looper, so the dialog runnable runs on the UI thread whatever thread
     * reports the new version.
     */
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    private AccountService mAccountService = d.a(AccountService.class);
    /**
     * Sticky and never reset: once setSettingAlreadyUpdate has run, every listener set afterwards
     * is called at once, so a late listener still gets the event.
     */
    private boolean mSettingAlreadyUpdate = false;
    /**
     * Set by the internal version listener and never cleared; read through hasUpdate.
     */
    private boolean mHasUpdate;

    public void setSettingUpdateListener(SettingUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 471, new Class[]{SettingUpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 471, new Class[]{SettingUpdateListener.class}, Void.TYPE);
            return;
        }
        mSettingUpdateListener = listener;
        // Replays the event for a listener that arrives after settings were marked updated.
        // Passing null only clears the listener.
        if (listener != null && mSettingAlreadyUpdate) {
            listener.onSettingUpdate();
        }
    }

    public void removeSettingUpdateListener() {
        mSettingUpdateListener = null;
    }

    /**
     * Does not notify the listener that is already set; only listeners set after this call get the
     * replay.
     */
    public void setSettingAlreadyUpdate() {
        mSettingAlreadyUpdate = true;
    }

    public SettingUpdateListener getSettingUpdateListener() {
        return mSettingUpdateListener;
    }


    public void onMainActivityCreate(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 472, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 472, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Held weakly, so the singleton does not keep the activity alive. onAppStart reads this
        // reference, so it must be set first.
        mMainActivityRef = new WeakReference<Activity>(activity);
        onAppStart();
    }

    public void onAppStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], Void.TYPE);
            return;
        }
        // Update checking depends on the stored check-update setting, with DEFAULT_CHECK_UPDATE as
        // the fallback value.
        if (SettingsManager.getInstance().getValue(SettingKeys.KEY_CHECK_UPDATE, SettingKeys.DEFAULT_CHECK_UPDATE)) {
            UpdateService updateService = ServiceLocator.getInstance().getService(UpdateService.class);
            if (updateService != null) {
                Activity activity = mMainActivityRef.get();
                // If the activity has already been collected, the check is skipped but the
                // listener below is still registered.
                if (activity != null) {
                    updateService.checkUpdate(activity);
                }
                updateService.addUpdateListener(mOnVersionRefreshListener);
            }
        }

        // The account service is told about the start whether or not updates are checked.
        if (mAccountService != null) {
            mAccountService.onAppStart();
        }
    }

    public void addVersionRefreshListener(UpdateVersionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 474, new Class[]{UpdateVersionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 474, new Class[]{UpdateVersionListener.class}, Void.TYPE);
            return;
        }
        mOnVersionRefreshListenerList.add(listener);
    }

    public void removeVersionRefreshListenr(UpdateVersionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 475, new Class[]{UpdateVersionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 475, new Class[]{UpdateVersionListener.class}, Void.TYPE);
            return;
        }
        mOnVersionRefreshListenerList.remove(listener);
    }

    /**
     * Internal bridge from the update service. Each version report schedules the dialog, sets
     * mHasUpdate and passes the report on to the outside listeners.
     */
    private UpdateVersionListener mOnVersionRefreshListener = new UpdateVersionListener() {

        @Override
        public void onVersionRefresh(int delay) {
            if (PatchProxy.isSupport(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 481, new Class[]{int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 481, new Class[]{int.class}, Void.TYPE);
                return;
            }
            // delay is in seconds: a delay of 3 posts the runnable 3000 ms later. At run time, the
            // runnable gives up if no current activity was set, if it was collected, if it is not
            // an AbsActivity, or if the check below fails.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 482, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 482, new Class[0], Void.TYPE);
                        return;
                    }
                    // Stays null until setCurrentActivity has been called.
                    if (mCurrentActivityRef == null)
                        return;

                    Activity activity = mCurrentActivityRef.get();
                    if (activity == null)
                        return;

                    if (!(activity instanceof AbsActivity))
                        return;

                    AbsActivity absActivity = (AbsActivity) activity;
                    if (!absActivity.K_())
                        return;

                    UpdateService updateService = ServiceLocator.getInstance().getService(UpdateService.class);
                    if (updateService != null) {
                        updateService.showUpdateDialog(absActivity);
                    }
                }
            }, delay * 1000);
            // Set when the report arrives, before any dialog shows, so hasUpdate is true even if
            // the runnable later gives up.
            mHasUpdate = true;

            // Listeners get the same delay in seconds and are called synchronously on the thread
            // that reported the version.
            if (!Lists.isEmpty(mOnVersionRefreshListenerList)) {
                for (UpdateVersionListener listener:mOnVersionRefreshListenerList
                     ) {
                    listener.onVersionRefresh(delay);
                }
            }
        }
    };

    /**
     * Messages sent to mHandler are ignored; the handler is only used for postDelayed.
     */
    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * Releases the update service, tells AppLifecycleManager and the account service that the app
     * is quitting, and syncs WebView cookies to storage.
     */
    public void onAppQuit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 476, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 476, new Class[0], Void.TYPE);
            return;
        }
        UpdateService updateService = d.a(UpdateService.class);
        if (updateService != null) {
            updateService.release();
        }
        AppLifecycleManager.getInstance().onAppQuit();
        // Any Throwable from the cookie sync is swallowed, so the account service is still
        // notified afterwards.
        try {
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {

        }
        if (mAccountService != null) {
            mAccountService.onAppQuit();
        }
    }

    /**
     * Replaces the previous reference. Passing null makes the dialog runnable find no activity and
     * skip.
     */
    public void setCurrentActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 477, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 477, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        mCurrentActivityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Takes the same quit path as a confirmed double back press.
     */
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 478, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 478, new Class[0], Void.TYPE);
            return;
        }
        doQuit();
    }

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 479, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 479, new Class[0], Void.TYPE);
            return;
        }
        // Double press to exit. A press within 2000 ms of the toast quits and resets the time to
        // 0, so the next press starts over. For example, presses at t=10000 and t=11500 quit.
        // Presses at t=10000 and t=12500 show the toast again and restart the window at 12500.
        if (System.currentTimeMillis() - mLastBackPressedTime <= 2000) {
            doQuit();
            mLastBackPressedTime = 0;
        } else {
            mLastBackPressedTime = System.currentTimeMillis();
            UIUtils.displayToast(mMainActivityRef.get(), R.string.back_pressed_continuous_tip);
        }
    }

    /**
     * Releases the update service and finishes the main activity, then runs onAppQuit for the rest
     * of the shutdown steps.
     */
    public void doQuit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 480, new Class[0], Void.TYPE);
            return;
        }
        UpdateService updateService = ServiceLocator.getInstance().getService(UpdateService.class);
        if (updateService != null) {
            updateService.release();
        }

        Activity activity = mMainActivityRef.get();
        if (activity != null) {
            activity.finish();
        }

        onAppQuit();
    }

    /**
     * True once any version report has arrived through the internal listener; it is never reset.
     */
    public boolean hasUpdate() {
        return mHasUpdate;
    }

    /**
     * Inside this class, onSettingUpdate is called only from setSettingUpdateListener, when
     * settings were already marked updated.
     */
    public interface SettingUpdateListener {
        void onSettingUpdate();
    }
}
