package com.ss.android.ad.splash.core.g

/** Stand-in for the splash-ad SDK's track-url info: the parameters to fill into a track url. */
class h private constructor(val params: Map<String, String>) {

    /** How many parameters are filled. */
    fun a(): Int = params.size

    class Builder {
        private val params = LinkedHashMap<String, String>()

        fun a(key: String, value: String): Builder {
            params[key] = value
            return this
        }

        fun a(): h = h(params)
    }

    companion object {
        fun a(): Builder = Builder()
    }
}
