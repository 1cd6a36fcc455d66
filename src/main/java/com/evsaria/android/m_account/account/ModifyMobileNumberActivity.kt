/*
 * Opens the phone login screen as a child and returns whatever that screen returns to this
 * activity's own caller.
 */
package com.evsaria.android.m_account.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.evsaria.android.m_account.mobile.LoginActivity

/**
 * Changes the account's mobile: runs the phone screen in its bind scenario (8) for the signed-in
 * account and closes with its result.
 */
class ModifyMobileNumberActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the child only on a first creation, because after a recreation the child is
        // already open and its result still arrives below.
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(this, LoginActivity::class.java)
                    .putExtra("platform", "mobile_modify")
                    .putExtra("scenario", 8)
                    .putExtra("enter_from", "account_setting")
                    .putExtra("source", "account_setting"), REQUEST_BIND
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_BIND) {
            // Passes the result code and data through unchanged, cancellation included, then
            // closes so this screen never stays visible on its own.
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        private const val REQUEST_BIND = 1
    }
}
