/*
 * Sends analytics events for the newbie red packet popup and page and for the floating coin
 * window, each through AppLogEvent.Builder. Each method takes a fixed event name, attaches its
 * arguments as extras and posts the event, with Boolean flags sent as the integers 1 or 0. Before
 * that, every method except logNewbieRedPacketPageClick asks PatchProxy whether a redirect handles
 * the call, and it returns without logging if one does. No state is kept between calls apart from
 * the redirect field.
 */
package com.evsaria.android.m_coin.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.business_utils.applog.AppLogEvent

/**
 * Coin相关的埋点工具类
 */
object CoinLogger : Any() {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 新人红包弹框展示
     * @param isLogin 是否登录
     * @param isLiebian 是否裂变
     */
    fun logNewbieRedPacketPopupShow(isLogin: Boolean, isLiebian: Boolean) {
        // The Booleans go into the PatchProxy argument array as bytes, 1 or 0, while the declared
        // parameter types stay Boolean.
        if (PatchProxy.isSupport(arrayOf<Any>(if (isLogin) 1.toByte() else 0.toByte(), if (isLiebian) 1.toByte() else 0.toByte()), this, 
                changeQuickRedirect, false, 7989, arrayOf<Class<*>>(Boolean::class.java, Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(if (isLogin) 1.toByte() else 0.toByte(), 
                if (isLiebian) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 7989, arrayOf<Class<*>>(Boolean::class.java, 
                Boolean::class.java), Void.TYPE)
            return
        }
        // For example, isLogin = true and isLiebian = false post is_login = 1 and is_liebian = 0.
        AppLogEvent.Builder.obtain("newbie_red_packet_popup_show")
                .setExtra("is_login", if (isLogin) 1 else 0)
                .setExtra("is_liebian", if (isLiebian) 1 else 0)
                .postEvent()
    }

    /**
     * 新人红包弹框点击
     * @param isLogin 是否登录
     * @param isLiebian 是否裂变
     * @param clickArea 点击区域
     */
    fun logNewbieRedPacketPopupClick(isLogin: Boolean, isLiebian: Boolean, clickArea: String) {
        if (PatchProxy.isSupport(arrayOf<Any>(if (isLogin) 1.toByte() else 0.toByte(), if (isLiebian) 1.toByte() else 0.toByte(), clickArea), this, 
                changeQuickRedirect, false, 7990, arrayOf<Class<*>>(Boolean::class.java, Boolean::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(if (isLogin) 1.toByte() else 0.toByte(), if (isLiebian) 1.toByte() else 0.toByte(), 
                clickArea), this, changeQuickRedirect, false, 7990, arrayOf<Class<*>>(Boolean::class.java, 
                Boolean::class.java, 
                String::class.java), Void.TYPE)
            return
        }
        // click_area carries the caller's string unchanged.
        AppLogEvent.Builder.obtain("newbie_red_packet_popup_click")
                .setExtra("is_login", if (isLogin) 1 else 0)
                .setExtra("is_liebian", if (isLiebian) 1 else 0)
                .setExtra("click_area", clickArea)
                .postEvent()
    }

    /**
     * 新人红包页面展示
     * @param cashAmount 金额
     * @param isLiebian 是否裂变
     * @param isLogin 是否登录
     */
    fun logNewbieRedPacketPageShow(cashAmount: Long, isLiebian: Boolean, isLogin: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any>(cashAmount, if (isLiebian) 1.toByte() else 0.toByte(), if (isLogin) 1.toByte() else 0.toByte()), this, 
                changeQuickRedirect, false, 7991, arrayOf<Class<*>>(Long::class.java, Boolean::class.java, Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(cashAmount, if (isLiebian) 1.toByte() else 0.toByte(), 
                if (isLogin) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 7991, arrayOf<Class<*>>(Long::class.java, 
                Boolean::class.java, 
                Boolean::class.java), Void.TYPE)
            return
        }
        // cash_amount is sent as the raw Long, with no unit conversion.
        AppLogEvent.Builder.obtain("newbie_red_packet_page_show")
                .setExtra("cash_amount", cashAmount)
                .setExtra("is_liebian", if (isLiebian) 1 else 0)
                .setExtra("is_login", if (isLogin) 1 else 0)
                .postEvent()
    }

    /**
     * 金币小窗展示
     * @param showNumber 展示次数
     * @param isLogin 是否登录
     */
    fun logFloatShow(showNumber: Int, isLogin: Int) {
        // Both Int arguments are boxed directly, so no byte conversion is needed here, unlike in
        // the Boolean-taking methods.
        if (PatchProxy.isSupport(arrayOf<Any>(showNumber, isLogin), this, 
                changeQuickRedirect, false, 7992, arrayOf<Class<*>>(Int::class.java, Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(showNumber, isLogin), this, 
                changeQuickRedirect, false, 7992, arrayOf<Class<*>>(Int::class.java, Int::class.java), Void.TYPE)
            return
        }
        // isLogin already arrives as an Int and is sent as is, so callers supply the number
        // themselves instead of relying on the 1/0 conversion the other methods perform.
        AppLogEvent.Builder.obtain("float_show")
                .setExtra("show_number", showNumber)
                .setExtra("is_login", isLogin)
                .postEvent()
    }

    /**
     * 小窗点击
     * @param showType 展示类型
     */
    fun logFloatClick(showType: String) {
        if (PatchProxy.isSupport(arrayOf<Any>(showType), this, changeQuickRedirect, false, 7993, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(showType), this, changeQuickRedirect, false, 7993, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            return
        }
        AppLogEvent.Builder.obtain("float_click")
                .setExtra("show_type", showType)
                .postEvent()
    }

    /**
     * 关闭小窗点击
     * @param showType 类型
     */
    fun logFloatCloseClick(showType: String) {
        if (PatchProxy.isSupport(arrayOf<Any>(showType), this, changeQuickRedirect, false, 7994, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(showType), this, changeQuickRedirect, false, 7994, arrayOf<Class<*>>(String::class.java), Void.TYPE)
            return
        }
        // This event carries the same single show_type extra as float_click and differs from it
        // only by event name.
        AppLogEvent.Builder.obtain("float_close_click")
                .setExtra("show_type", showType)
                .postEvent()
    }

    /**
     * 新人红包页面点击
     */
    fun logNewbieRedPacketPageClick(cashAmount: Long, isLiebian: Boolean, isLogin: Boolean, clickArea: String) {
        // The event is built directly with no PatchProxy check first, so every call posts it.
        AppLogEvent.Builder.obtain("newbie_red_packet_page_click")
                .setExtra("cash_amount", cashAmount)
                .setExtra("is_liebian", if (isLiebian) 1 else 0)
                .setExtra("is_login", if (isLogin) 1 else 0)
                .setExtra("click_area", clickArea)
                .postEvent()
    }
}
