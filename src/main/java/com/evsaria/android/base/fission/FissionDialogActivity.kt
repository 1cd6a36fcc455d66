/*
 * show stores the listener in the companion object and starts the screen with the invite bean as
 * an extra. onCreate fills the texts from that bean. Every way out ends in finish, which hands the
 * stored listener its single onClose call.
 */
package com.evsaria.android.base.fission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.evsaria.android.base.R

/**
 * The red-packet invite a friend's clipboard token leads to: who invited, the packet, and a button
 * that opens the invite's schema. Closing it in any way tells the close listener.
 */
class FissionDialogActivity : Activity() {
    companion object {
        private const val EXTRA_BEAN = "fission_dialog_bean"
        /**
         * This is static, so one listener is shared by all instances: a second show before the
         * first screen finishes replaces the first listener.
         */
        private var closeListener: DialogCloseListener? = null

        @JvmStatic
        fun show(activity: Activity, bean: FissionDialogBean, listener: DialogCloseListener?) {
            closeListener = listener
            activity.startActivity(Intent(activity, FissionDialogActivity::class.java).putExtra(EXTRA_BEAN, bean))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fission_dialog_activity)
        // Without a bean there is nothing to show, but finish still notifies the listener.
        val bean = intent.getSerializableExtra(EXTRA_BEAN) as? FissionDialogBean
        if (bean == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.fission_user_name).text = bean.userName
        findViewById<TextView>(R.id.fission_title).text = bean.redPacketTitle
        findViewById<TextView>(R.id.fission_amount).text = bean.redPacketAmount
        findViewById<TextView>(R.id.fission_tips).text = bean.redPacketTips
        val button = findViewById<TextView>(R.id.fission_button)
        button.text = bean.buttonName
        button.setOnClickListener {
            // With an empty schema the button only closes the screen.
            if (bean.buttonSchema.isNotEmpty()) {
                SmartRouter.buildRoute(this, bean.buttonSchema).open()
            }
            finish()
        }
        findViewById<TextView>(R.id.fission_close).setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        // The listener is cleared before it is called, so a second finish on this or another
        // instance doesn't fire it again.
        val listener = closeListener
        closeListener = null
        listener?.onClose()
    }

    fun onStopInternal() {
        super.onStop()
    }

    override fun onStop() {
        FissionDialogHelper.dispatchPreDraw(this)
    }
}
