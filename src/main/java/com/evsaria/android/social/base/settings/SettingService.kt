/*
 * Settings are loaded from preferences by init, refreshed by tryUpdateServerSettings on one
 * background thread, and written back only by trySaveSetting, so a fetched update lives in memory
 * until that save. init must run first, since it sets the host and address provider the fetch uses
 * and loads the saved server object; before it, getValue reads an empty object. Registered
 * listeners hear every successful update on the main thread, and failures are silent.
 */
package com.evsaria.android.social.base.settings

import android.content.Context
import android.content.SharedPreferences
import com.evsaria.android.business_utils.constants.NetworkConstants
import com.evsaria.android.social.base.settings.provider.AddressProvider
import com.evsaria.android.utils.ContextSupplier
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The app's settings: local values (set with setValue) and the server settings fetched from the
 * settings host, both kept in the "necessary_app_setting" preferences (the server's under "settings",
 * which the network setup reads at start). A value is looked up along a path of
 * nested JSON objects: getValue("report_gps", 1, "bds_settings", "locationsdk") reads
 * settings["bds_settings"]["locationsdk"]["report_gps"]; without a path a local value comes first.
 */
class SettingService private constructor() {
    /**
     * Registered update listeners; copy-on-write, so the main-thread loop can run while others
     * register or unregister.
     */
    private val listeners = CopyOnWriteArrayList<SettingsListenerHolder.ServerSettingsUpdateListener>()
    /**
     * Key name to its annotations, in first-registration order; a repeated key replaces its
     * annotations but keeps its place.
     */
    private val settingKeys = LinkedHashMap<String, Array<Annotation>>()
    /**
     * One worker thread, so settings requests run one after another in call order and never
     * overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var host: String? = null
    private var addressProvider: AddressProvider? = null
    /**
     * The worker thread replaces this whole object while callers on other threads read it, hence
     * volatile.
     */
    @Volatile
    private var serverSettings = JSONObject()
    /**
     * Set when a fetched object has not yet been written by trySaveSetting.
     */
    private var dirty = false

    companion object {
        private const val PREFS = "necessary_app_setting"
        private const val KEY_SERVER = "settings"
        private const val SETTINGS_PATH = "bds/settings/settings/"
        private val instance = SettingService()

        @JvmStatic
        fun getInstance(): SettingService = instance
    }

    private fun prefs(): SharedPreferences =
        ContextSupplier.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun init(context: Context, host: String, addressProvider: AddressProvider?) {
        this.host = host
        this.addressProvider = addressProvider
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVER, null)
        if (saved != null) {
            // A stored value that isn't valid JSON gives an empty object, so lookups fall back to
            // their defaults.
            serverSettings = try { JSONObject(saved) } catch (e: Exception) { JSONObject() }
        }
    }

    fun addSettingKeys(key: String, annotations: Array<Annotation>) {
        settingKeys[key] = annotations
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, defaultValue: T, vararg path: String): T {
        // Only a top-level lookup checks local values; a key given with a path is read from the
        // server object alone.
        if (path.isEmpty()) {
            val local = prefs().all[key]
            if (local != null) {
                return convert(local, defaultValue)
            }
        }
        var node: JSONObject? = serverSettings
        for (name in path) {
            // A missing or non-object level makes node null, so the lookup returns the default;
            // e.g. path "a", "b" on {"a":1} gives defaultValue.
            node = node?.optJSONObject(name)
        }
        val value = node?.opt(key) ?: return defaultValue
        return convert(value, defaultValue)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> convert(value: Any, defaultValue: T): T {
        // The default's type picks the result type. With default 0, a stored "42" gives 42 and
        // "abc" gives 0; with default false, the number 2 gives true and "TRUE" gives true.
        return when (defaultValue) {
            is Int -> (value as? Number)?.toInt() ?: value.toString().toIntOrNull() ?: defaultValue
            is Long -> (value as? Number)?.toLong() ?: value.toString().toLongOrNull() ?: defaultValue
            is Float -> (value as? Number)?.toFloat() ?: defaultValue
            is Double -> (value as? Number)?.toDouble() ?: value.toString().toDoubleOrNull() ?: defaultValue
            is Boolean -> when (value) {
                is Boolean -> value
                is Number -> value.toInt() != 0
                else -> value.toString().toBoolean()
            }
            is String -> value.toString()
            is JSONObject -> (value as? JSONObject) ?: (if (value is String) JSONObject(value) else defaultValue)
            else -> if (value is String && value.startsWith("{")) JSONObject(value) else value
        } as T
    }

    fun setValue(key: String, value: Any?) {
        val editor = prefs().edit()
        // Null removes the key. Types without their own put method, such as Double, are stored as
        // text: 1.5 is saved as "1.5" and parsed back by getValue with a Double default.
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun registerServerSettingsUpdateListener(listener: SettingsListenerHolder.ServerSettingsUpdateListener?) {
        // Null and duplicate registrations are ignored, so this list tells each listener once per
        // update.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unregisterServerSettingsUpdateListener(listener: SettingsListenerHolder.ServerSettingsUpdateListener?) {
        listeners.remove(listener)
    }

    /**
     * Fetches the server settings; on success they replace the stored ones and the given listener
     * and the registered ones are told on the main thread.
     */
    fun tryUpdateServerSettings(context: Context, listener: SettingsListenerHolder.ServerSettingsUpdateListener?) {
        // The host is resolved on the calling thread before the request is queued; without init,
        // the default service host is used.
        val base = host ?: NetworkConstants.getHttpsBaseServiceHost(true)
        executor.execute {
            // An exception, a non-200 status or a reply without a data object gives null, which
            // leaves the current settings and the listeners untouched.
            val settings = try { fetch(base) } catch (e: Exception) { null }
            if (settings != null) {
                serverSettings = settings
                dirty = true
                // Listeners run on the main thread: the given listener first, then the registered
                // ones, all with the same object.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    listener?.onServerSettingsUpdate(settings)
                    for (l in listeners) {
                        l.onServerSettingsUpdate(settings)
                    }
                }
            }
        }
    }

    private fun fetch(base: String): JSONObject? {
        val address = addressProvider?.getAddress()
        var url = base + SETTINGS_PATH
        if (address != null) {
            // The locality is URL-encoded, so "New York" is sent as city=New+York; an address
            // without a locality sends an empty city.
            url += "?city=" + java.net.URLEncoder.encode(address.locality ?: "", "UTF-8")
        }
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            if (conn.responseCode != 200) return null
            val out = ByteArrayOutputStream()
            conn.inputStream.use { it.copyTo(out) }
            val json = JSONObject(out.toString("UTF-8"))
            // Only the reply's data object is kept; without one, the fetch counts as failed.
            return json.optJSONObject("data")
        } finally {
            conn.disconnect()
        }
    }

    /** Writes the last fetched server settings to the preferences. */
    fun trySaveSetting(context: Context) {
        // Writes only when an update arrived since the last save; a repeated call without a new
        // fetch does nothing.
        if (!dirty) return
        dirty = false
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_SERVER, serverSettings.toString()).apply()
    }
}
