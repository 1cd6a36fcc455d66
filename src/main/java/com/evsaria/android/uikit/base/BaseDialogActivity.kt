package com.evsaria.android.uikit.base

/**
 * A screen shown as a dialog over the one below it. Its content is the layout named by
 * [getLayout]; 0 (the default) leaves the window empty for screens that open a Dialog themselves.
 */
open class BaseDialogActivity : BaseActivity() {
    open fun getLayout(): Int = 0

    override fun getLayoutId(): Int = getLayout()
}
