/*
 * Extension properties on Activity that find the account screen's views by id on every read, with
 * no caching. They are declared non-null, so reading one before setContentView, or on a layout
 * without that id, fails instead of giving null.
 */
package kotlinx.android.synthetic.main.activity_account

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.evsaria.android.m_account.R

// The views of layout activity_account, as the synthetic-import callers name them.
val Activity.ll_wx_check: View get() = findViewById(R.id.ll_wx_check)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.btn_back: View get() = findViewById(R.id.btn_back)
val Activity.account_tv_mobile_number: TextView get() = findViewById(R.id.account_tv_mobile_number)
val Activity.account_tv_modify_mobile_number: TextView get() = findViewById(R.id.account_tv_modify_mobile_number)
/**
 * Typed CompoundButton so callers can read and set the checked state directly.
 */
val Activity.account_checkbox_wechat: CompoundButton get() = findViewById(R.id.account_checkbox_wechat)
val Activity.account_checkbox_qq: CompoundButton get() = findViewById(R.id.account_checkbox_qq)
val Activity.account_ll_mobile_number: View get() = findViewById(R.id.account_ll_mobile_number)
/**
 * Plain View, so callers can use only View members such as visibility and click listeners.
 */
val Activity.account_ll_write_off: View get() = findViewById(R.id.account_ll_write_off)
