package com.ss.android.excitingvideo.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHolder {
    val gson: Gson = GsonBuilder().apply {
        // Shared instance. Boolean fields, primitive and boxed, accept 0/1 through BooleanTypeAdapter.
        registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
        registerTypeAdapter(java.lang.Boolean::class.java, BooleanTypeAdapter())
    }.create()
}
