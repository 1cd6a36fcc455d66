package com.evsaria.android.utils.gson

import com.google.gson.Gson

/** One shared Gson for the app's models. */
class GsonCache private constructor() {
    val gson: Gson = Gson()

    companion object {
        private val INSTANCE = GsonCache()

        @JvmStatic
        fun inst(): GsonCache = INSTANCE
    }
}
