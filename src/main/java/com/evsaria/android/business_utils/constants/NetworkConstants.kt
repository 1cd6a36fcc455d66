package com.evsaria.android.business_utils.constants

/**
 * Hosts of the app's requests. Each comes from a system property so runs and tests can point it
 * elsewhere: "slite.host.<name>" replaces a named host (scheme included, e.g.
 * "http://127.0.0.1:8080"), and "slite.api.host" the API host.
 */
object NetworkConstants {
    private const val API_HOST = "api.evsaria.com"

    /** "https://<host>/", or the base the property "slite.host.<host>" names. */
    @JvmStatic
    fun buildHostWithSlash(host: String): String {
        val base = System.getProperty("slite.host.$host") ?: "https://$host"
        return if (base.endsWith("/")) base else "$base/"
    }

    @JvmStatic
    fun getApiHostWithSlash(): String {
        val base = System.getProperty("slite.api.host") ?: "https://$API_HOST"
        return if (base.endsWith("/")) base else "$base/"
    }

    @JvmStatic
    fun getHttpsBaseServiceHost(withSlash: Boolean): String {
        val host = getApiHostWithSlash()
        return if (withSlash) host else host.removeSuffix("/")
    }

    val API_HOST_WITH_HTTPS: String
        @JvmStatic get() = getApiHostWithSlash()
}
