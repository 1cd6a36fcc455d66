/*
 * Holds one game center setup for the app and hands it to the game center library through init.
 * The configuration combines app identity values, a router that opens URIs through SmartRouter and
 * builds the GameCenterActivity intent, and settings from the setting service, and it is built
 * once when the single instance is created. Callers reach the instance through getInstance and
 * call init with a context.
 */
package com.evsaria.android.base.game

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.router.SmartRouter
import com.evsaria.android.business_utils.config.AppConfig
import com.evsaria.android.social.base.applog.AppLogService
import com.evsaria.android.social.base.settings.SettingService
import org.json.JSONObject

class GameCenterHelper private constructor() {

    private var initialized = false

    private val gameCenterConfig = com.bytedance.gamecenter.c.a.a()
        .a(
            com.bytedance.bytewebview.d.a.a()
                .a(AppConfig.getAppName())
                .b(AppConfig.getAID().toString())
                .d(AppLogService.get()?.deviceId ?: "")
                .e(AppConfig.getSSVersionName())
                .c(AppConfig.getChannel())
                .a(AppConfig.getSSVersionCode())
                .b(AppConfig.getUpdateVersionCode())
                .a()
        )
        .a(GameCenterRouter())
        .a(gameCenterSettings)
        .a()

    fun isInitialized() = initialized

    fun init(context: Context) {
        // After a success, later calls return at once; if the library call throws, the flag stays
        // false and a later call tries again.
        if (initialized) return

        try {
            com.bytedance.gamecenter.b.a.a().a(context, gameCenterConfig)
            initialized = true
        } catch (e: Exception) {
            ExceptionMonitor.ensureNotReachHere(e, "CustomGameCenterHelper.init() error")
        }
    }

    /**
     * Because this property has only a getter, it is evaluated while gameCenterConfig is built,
     * even though it is declared later. A missing game_config or game_center_settings yields an
     * empty object.
     */
    private val gameCenterSettings: JSONObject
        get() {
            val gameConfig: JSONObject? =
                SettingService.getInstance().getValue("game_config", JSONObject())
            val gameCenterSettings: JSONObject =
                (gameConfig ?: JSONObject()).optJSONObject("game_center_settings") ?: JSONObject()
            return gameCenterSettings
        }

    class GameCenterRouter : com.bytedance.gamecenter.b.b {
        override fun a(context: Context?, uri: Uri?, bundle: Bundle?): Boolean {
            // The route is reported as handled regardless of whether it opened.
            SmartRouter.buildRoute(context, uri?.toString()).open()
            return true
        }

        override fun a(context: Context?): Intent {
            return Intent(context, GameCenterActivity::class.java)
        }
    }

    private object SingletonHolder {
        val INSTANCE = GameCenterHelper()
    }

    companion object {

        private val INSTANCE = SingletonHolder.INSTANCE

        fun getInstance(): GameCenterHelper {
            return INSTANCE
        }
    }
}
