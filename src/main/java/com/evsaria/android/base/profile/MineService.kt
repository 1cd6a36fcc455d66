package com.evsaria.android.base.profile

import android.support.v4.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evsaria.android.base.profile.view.MyProfileFragment
import com.evsaria.android.i_mine.IMineService
import com.evsaria.android.i_mine.callback.OuterTestEntranceCallback
import com.evsaria.android.utils.AppCheckHelper
import org.json.JSONObject

/**
 * The mine tab: its page is the user's own profile. The beta entrance shows when the last
 * check-in lists a beta entrance (profile entrance of type 5) with a schema to open.
 */
object MineService : IMineService {
    private const val TYPE_OUTER_TEST = 5

    private val creationCenterRedDot = MutableLiveData<Boolean?>()

    override fun getTab(): Class<out Fragment> = MyProfileFragment::class.java

    override fun observableMyTabRedDotStatus(): LiveData<Boolean?> = creationCenterRedDot

    /** No creation center is part of the app, so none ever asks for the dot. */
    override fun loadMyTabRedDot() {
        creationCenterRedDot.postValue(false)
    }

    override fun clearMyTabRedDot() {
        creationCenterRedDot.postValue(false)
    }

    override fun checkDisplayOuterTestEntrance(callback: OuterTestEntranceCallback) {
        callback.onCheckResult(!outerTestSchema().isNullOrEmpty())
    }

    private fun outerTestSchema(): String? {
        val content = AppCheckHelper.getLastCheckInResponse().value ?: return null
        val entrances = try {
            JSONObject(content).optJSONArray("profile_entrances")
        } catch (e: Exception) {
            null
        } ?: return null
        var schema: String? = null
        for (i in 0 until entrances.length()) {
            val entrance = entrances.optJSONObject(i)
            if (entrance != null && entrance.optInt("type") == TYPE_OUTER_TEST) {
                schema = entrance.optString("schema")
            }
        }
        return schema
    }
}
