/*
 * Answers the coin feature's CoinHost queries from app-wide state. Login comes from
 * IUserCenterService and the fission switch from SettingService. Panel and float decisions depend
 * on the top activity given by ContextSupplier, and playback on whatever PlayingVideoViewManager
 * reports as current. As an object it is one shared instance, and its only own state is the
 * newbieFlashActivity flag. The nested adapters carry coin-side callbacks into the app's listener
 * interfaces, and VideoPlaybackControlImpl drives the current video view. All methods except
 * setNewbieFlashActivityFlag first let PatchProxy run a registered replacement.
 */
package com.evsaria.android.base.bridge

import android.app.Activity

import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.i_coin.CoinHost
import com.evsaria.android.i_coin.channel.PlayStateListener
import com.evsaria.android.i_coin.channel.VideoPlaybackControl
import com.evsaria.android.i_detail.DetailActivityMarker
import com.evsaria.android.main.BottomBarHost
import com.evsaria.android.mi.usercenter.IUserCenterService
import com.evsaria.android.mi.usercenter.IUserDataChangedListener
import com.evsaria.android.mi.usercenter.model.UserInfo
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.superb.i_ad.interfaces.AdActivityMarker
import com.evsaria.android.supvideoview.listener.OnPlayStateChangeListener
import com.evsaria.android.supvideoview.manager.PlayingVideoViewManager
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.video.VideoFeatureHelper

import kotlin.Unit
import kotlin.jvm.functions.Function0

object CoinBridgeImpl : CoinHost {
    /**
     * Redirect for the object's own methods; each nested class has its own separate field.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun obtainPanel(activity: Activity): VideoPlaybackControl {
        if (PatchProxy.isSupport(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 391, arrayOf<Class<*>>(
            Activity::class.java),VideoPlaybackControl::class.java)) return PatchProxy.accessDispatch(arrayOf<Any?>(activity),
            this, changeQuickRedirect, false, 391,arrayOf<Class<*>>(
            Activity::class.java), VideoPlaybackControl::class.java) as VideoPlaybackControl
        // Returns a new control on each call. It holds no state and acts on the video that is
        // current when its methods run, not when it was created.
        return VideoPlaybackControlImpl()
    }

    override fun isCoinEnabled(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 392, arrayOf<Class<*>>(),Boolean::class.java)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 392,arrayOf<Class<*>>(), Boolean::class.java) as Boolean
        val userCenterService = ServiceManager.getService(IUserCenterService::class.java)
        // Coin is enabled only for a logged-in user; a missing user center service counts as not
        // logged in.
        return userCenterService?.hasLogin()?:false
    }

    override fun isTaskActive(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 393, arrayOf<Class<*>>(),Boolean::class.java)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 393,arrayOf<Class<*>>(), Boolean::class.java) as Boolean
        // Looks up KEY_CLIPBOARD_ENABLE_FISSION under the two setting keys that follow, with false
        // as the default, and casts the result to Boolean.
        val enableFission = SettingService.getInstance().getValue(
            SettingKeyValues.KEY_CLIPBOARD_ENABLE_FISSION,
            false,
            SettingKeyValues.KEY_BDS_SETTINGS,
            SettingKeyValues.KEY_CLIPBOARD_ENABLE_CONFIG) as Boolean
        return enableFission
    }


    override fun isPanelShowing(activity: Activity): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(activity),this,changeQuickRedirect,false,394,arrayOf<Class<*>>(Activity::class.java),Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(activity),this,changeQuickRedirect,false,394,arrayOf<Class<*>>(Activity::class.java),Boolean::class.java) as Boolean
        }
        // The activity argument is not consulted; the answer depends only on whether the top
        // activity is an AdActivityMarker.
        return ContextSupplier.getTopActivity() is AdActivityMarker
    }

    override fun shouldShowPanel(activity: Activity): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(activity),this,changeQuickRedirect,false,395,arrayOf<Class<*>>(Activity::class.java),Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(activity),this,changeQuickRedirect,false,395,arrayOf<Class<*>>(Activity::class.java),Boolean::class.java) as Boolean
        }
        // Also decided by the top activity alone: the result is true only on a
        // DetailActivityMarker screen.
        return ContextSupplier.getTopActivity() is DetailActivityMarker
    }

    override fun isFloatVisible(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 396, arrayOf<Class<*>>(), Boolean::class.java)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 396, arrayOf<Class<*>>(), Boolean::class.java) as Boolean
        val activity = ContextSupplier.getTopActivity()
        (activity as? BottomBarHost)?.let {
            // On a bottom-bar screen the float is visible only while the home tab is current, and
            // a null controller counts as visible. Any other top activity, or none at all, also
            // yields true.
            return it.bottomBarController?.isCurrentTab("home")?:true
        }
        return true
    }

    override fun isImmersive(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(),this,changeQuickRedirect,false,397,arrayOf<Class<*>>(),Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(),this,changeQuickRedirect,false,397,arrayOf<Class<*>>(),Boolean::class.java) as Boolean
        }
        // Delegates to VideoFeatureHelper.isImmersiveMode.
        return VideoFeatureHelper.isImmersiveMode()
    }

    override fun addChannelListener(listener: PlayStateListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 398, arrayOf<Class<*>>(
            PlayStateListener::class.java),Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener),
                this, changeQuickRedirect, false, 398,arrayOf<Class<*>>(
                PlayStateListener::class.java), Void.TYPE)
            return
        }
        // Each call wraps the listener in a new adapter and registers it, so adding the same
        // listener twice delivers every state change twice.
        PlayingVideoViewManager.registerPlayStateChangeListener(PlayStateListenerAdapter(listener))
    }

    override fun getSchemaUrl(): String? {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, 399, arrayOf<Class<*>>(), String::class.java)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, 399, arrayOf<Class<*>>(), String::class.java) as String?
        return PlayingVideoViewManager.getCurrentVideoBean()?.
                getSchemaUrl()
    }

    override fun setOnRefresh(function: () -> Unit) {
        if (PatchProxy.isSupport(arrayOf<Any?>(function), this, changeQuickRedirect, false, 400, arrayOf<Class<*>>(
            Function0::class.java),Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(function),
                this, changeQuickRedirect, false, 400,arrayOf<Class<*>>(
                Function0::class.java), Void.TYPE)
            return
        }
        // Each call registers another adapter, so the refresh function runs once per registration
        // on every user change. Nothing is registered when the user center service is missing.
        ServiceManager.getService(IUserCenterService::class.java)?.registerMyselfChangedListener(
            UserChangedListenerAdapter(function))
    }

    private var newbieFlashActivity = false

    override fun setNewbieFlashActivityFlag(flag: Boolean) {
        // Stores the flag without a PatchProxy check.
        newbieFlashActivity = flag
    }

    /**
     * Stateless VideoPlaybackControl that always reads the current video view from
     * PlayingVideoViewManager.
     */
    class VideoPlaybackControlImpl : VideoPlaybackControl {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun isPlaying(): Boolean {
            if (PatchProxy.isSupport(arrayOf<Any?>(),this,changeQuickRedirect,false,401,arrayOf<Class<*>>(),Boolean::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(),this,changeQuickRedirect,false,401,arrayOf<Class<*>>(),Boolean::class.java) as Boolean
            }
            // Reports false when no video view is current.
            return PlayingVideoViewManager.getCurrentVideoView()?.isPlaying()?:false
        }

        override fun pause() {
            if (PatchProxy.isSupport(arrayOf<Any?>(),this,changeQuickRedirect,false,402,arrayOf<Class<*>>(),Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(),this,changeQuickRedirect,false,402,arrayOf<Class<*>>(),Void.TYPE)
                return
            }
            // Does nothing when no video view is current; the same holds for play below.
            PlayingVideoViewManager.getCurrentVideoView()?.let { it.pause() }
        }

        override fun play() {
            if (PatchProxy.isSupport(arrayOf<Any?>(),this,changeQuickRedirect,false,403,arrayOf<Class<*>>(),Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(),this,changeQuickRedirect,false,403,arrayOf<Class<*>>(),Void.TYPE)
                return
            }
            // Play resumes the current view rather than starting a new playback.
            PlayingVideoViewManager.getCurrentVideoView()?.let { it.resume() }
        }
    }

    /**
     * Adapts a no-argument refresh callback to IUserDataChangedListener.
     */
    class UserChangedListenerAdapter(private val function: () -> Unit) : IUserDataChangedListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onChanged(info: UserInfo) {
            if (PatchProxy.isSupport(arrayOf<Any?>(info),this,changeQuickRedirect,false,404,arrayOf<Class<*>>(UserInfo::class.java),Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(info),this,changeQuickRedirect,false,404,arrayOf<Class<*>>(UserInfo::class.java),Void.TYPE)
                return
            }
            // The UserInfo is dropped, so the callback only learns that the user changed, not how.
            function.invoke()
        }
    }
    /**
     * Bridges the player's OnPlayStateChangeListener to a coin PlayStateListener;
     * addChannelListener creates one on each call.
     */
    class PlayStateListenerAdapter(private val listener: PlayStateListener) : OnPlayStateChangeListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onPlayerStateChanged(playerState: Int) {
            if (PatchProxy.isSupport(arrayOf<Any?>(playerState),this,changeQuickRedirect,false,405,arrayOf<Class<*>>(Int::class.java),Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(playerState),this,changeQuickRedirect,false,405,arrayOf<Class<*>>(Int::class.java),Void.TYPE)
                return
            }
            // The state code is forwarded unchanged, so both sides must give each integer the same
            // meaning.
            listener.onPlayStateChanged(playerState)
        }

    }
}
