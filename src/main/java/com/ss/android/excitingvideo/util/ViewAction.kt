/*
 * Callback contract for receiving a root view once it has been created.
 */
package com.ss.android.excitingvideo.util

import android.view.View

interface ViewAction {
    fun onRootViewCreated(view: View)
}
