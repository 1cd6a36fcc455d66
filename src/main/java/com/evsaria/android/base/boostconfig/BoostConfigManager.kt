/*
 * Spreads one BoostConfData across the feature services found through ServiceManager: configure
 * hands out its accuse types, hot stem list, digg and diss types and commerce settings, in that
 * order. Each of these steps accepts a null config. init only starts the hot stem service. That
 * service is looked up once through a lazy property, and init and configHotStemList share it. The
 * reaction types go into the shared ReactionTypeStore lists. Every method first lets PatchProxy
 * run a registered replacement for its id and returns early when one runs.
 */
package com.evsaria.android.base.boostconfig

import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.i_accuse.IAccuseService
import com.evsaria.android.i_accuse.data.AccuseData
import com.evsaria.android.i_boostconfig.BoostConfData
import com.evsaria.android.i_boostconfig.IBoostConfigHandler
import com.evsaria.android.i_danmaku.IDanmakuService
import com.evsaria.android.i_hotstem.IHotStemService
import com.evsaria.android.mi.profile.IProfileService
import com.evsaria.android.mi.publish.IPublishService
import com.evsaria.android.reaction.ReactionTypeStore

/**
 * Implements IBoostConfigHandler; its only per-instance state is the cached hot stem service
 * lookup.
 */
class BoostConfigManager : IBoostConfigHandler {

    companion object {
        /**
         * Shared by every instance; while it is null, PatchProxy.isSupport finds no replacement
         * and each method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun init() {
        // When a replacement is registered for this method's id, accessDispatch runs it and the
        // body below is skipped; every method here follows the same pattern.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, BoostConfigManager.changeQuickRedirect, false, 372,
                arrayOf<Class<*> >(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, BoostConfigManager.changeQuickRedirect, false, 372,
                arrayOf<Class<*> >(), Void.TYPE)
            return
        }


        // The first call resolves the hot stem service through the lazy property; if no service is
        // registered, nothing is initialised.
        getHotStemService()?.init()
    }

    override fun configure(data: BoostConfData?, version: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(data, version), this, BoostConfigManager.changeQuickRedirect,
                false, 373,
                arrayOf<Class<*> >(BoostConfData::class.java, Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(data, version), this, BoostConfigManager.changeQuickRedirect,
                false, 373,
                arrayOf<Class<*> >(BoostConfData::class.java, Integer.TYPE), Void.TYPE)
            return
        }


        // The four steps read separate fields of data. A null data still reaches every step, and
        // each one decides what null means: an AccuseData with null lists, emptied reaction lists,
        // or null commerce values.
        configAccuseTypes(data)
        configHotStemList(data)
        configDiggTypes(data)
        configCommerce(data)

    }

    /**
     * 配置举报类型
     */
    private fun configAccuseTypes(data: BoostConfData?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 374,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 374,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)
            return
        }


        // An AccuseData is built and sent even when data is null, and then all four type lists in
        // it are null.
        val accuseData = AccuseData()
        accuseData.itemTypes = data?.itemTypes
        accuseData.userTypes = data?.userTypes
        accuseData.commentTypes = data?.commentTypes
        accuseData.danmakuTypes = data?.danmakuTypes

        val accuseService = ServiceManager.getService(IAccuseService::class.java)
        accuseService?.initAccuseData(accuseData)

        // Danmaku accuse types also go to the danmaku service, but only when present, so a null
        // list leaves that service's previous types untouched.
        data?.danmakuTypes?.let {
            ServiceManager.getService(IDanmakuService::class.java)?.configDanmakuAccuseTypes(it)
        }

    }

    /**
     * 配置热门预设
     */
    private fun configHotStemList(data: BoostConfData?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 375,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 375,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)
            return
        }


        // Skipped entirely when data or its hotStemList is null, so the service keeps whatever
        // list it had before.
        data?.hotStemList?.let { hotStemList ->
            getHotStemService()?.configHotStemList(hotStemList)
        }
    }

    /**
     * 配置点赞类型
     */
    private fun configDiggTypes(data: BoostConfData?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 376,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 376,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)
            return
        }


        // Both lists are emptied before refilling, so a null data or a null list leaves the store
        // empty rather than keeping old entries. For example, with 3 digg types and a null
        // dissTypeList, digTypes ends with 3 entries and dissTypes with 0.
        ReactionTypeStore.digTypes.clear()
        ReactionTypeStore.dissTypes.clear()

        data?.let {
            data.diggTypeList?.let { ReactionTypeStore.digTypes.addAll(it)  }
            data.dissTypeList?.let { ReactionTypeStore.dissTypes.addAll(it) }
        }
    }

    /**
     * 配置电商组件
     */
    private fun configCommerce(data: BoostConfData?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 377,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(data), this, BoostConfigManager.changeQuickRedirect, false, 377,
                arrayOf<Class<*> >(BoostConfData::class.java), Void.TYPE)
            return
        }


        // A null commerceConf is not skipped: both setters still run and receive null for the
        // schema and the URL.
        ServiceManager.getService(IPublishService::class.java)?.let {
            it.setPromotionPickerSchema(data?.commerceConf?.shopSchema)
        }

        ServiceManager.getService(IProfileService::class.java)?.let {
            it.setShopWindowUrl(data?.commerceConf?.windowUrl)
        }

    }


    /*----------------------------------------------- private method  --------------------------------------------*/
    private val hotStemServiceLazy: Lazy<IHotStemService?> = lazy { ServiceManager.getService(IHotStemService::class.java) }
    /**
     * Kotlin's default lazy is synchronized and caches its first result, null included, so if
     * IHotStemService is not registered at the first call, later calls keep returning null.
     */
    private fun getHotStemService(): IHotStemService? {
        if (PatchProxy.isSupport(arrayOf<Any?>(),
                this, BoostConfigManager.changeQuickRedirect, false, 371,
                arrayOf<Class<*> >(), IHotStemService::class.java)) return PatchProxy.accessDispatch(
            arrayOf<Any?>(), this, BoostConfigManager.changeQuickRedirect, false, 371,
            arrayOf<Class<*> >(), IHotStemService::class.java) as IHotStemService?


        return hotStemServiceLazy.value
    }
}
