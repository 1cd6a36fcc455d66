/*
 * Converts between JSON text and objects for the web JS bridge. Both directions go through the
 * shared Gson instance from GsonCache, after a Robust patch has had the chance to replace either
 * method.
 */
package com.evsaria.android.base.outertest.provider

import com.bytedance.ies.web.jsbridge2.IDataConverter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.utils.gson.GsonCache
import java.lang.reflect.Type

class GsonDataConverter : IDataConverter {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Takes a reflect Type rather than a Class, so generic targets such as lists keep their
     * element type. The result is cast to T without a check, so a type mismatch shows up only
     * where the caller uses the value.
     */
    override fun <T> fromRawData(data: String, type: Type): T {
        if (PatchProxy.isSupport(arrayOf(data, type), this, changeQuickRedirect, false, 871, arrayOf<Class<*>>(String::class.java, Type::class.java), Any::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(data, type), this, changeQuickRedirect, false, 871, arrayOf<Class<*>>(String::class.java, Type::class.java), Any::class.java) as T
        }
        return GsonCache.inst().gson.fromJson(data, type)
    }

    override fun <T> toRawData(value: T): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, 870, arrayOf<Class<*>>(Any::class.java), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, 870, arrayOf<Class<*>>(Any::class.java), String::class.java) as String
        }
        // Gson writes a null value as the text null.
        return GsonCache.inst().gson.toJson(value)
    }
}
