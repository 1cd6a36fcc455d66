package com.evsaria.android.base.inserteye

import androidx.lifecycle.MutableLiveData
import com.evsaria.android.social.base.settings.SettingService

/**
 * The "insert eye" marker of the mine page: whether the server flagged something new for the
 * user there (setting `mine_insert_eye` in bds_settings), observable for the mine tab's red dot.
 */
object MyNewFragmentManager {
    @JvmField
    val mInsertEye = MutableLiveData<Boolean?>()

    @JvmStatic
    fun loadEye() {
        mInsertEye.postValue(SettingService.getInstance().getValue("mine_insert_eye", false, "bds_settings"))
    }
}
