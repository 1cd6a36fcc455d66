/*
 * Fills the outer-test dialog view from the nullable content and wires its buttons. The message
 * comes from content's b(), while both button labels come from string resources. The title shows
 * content's a() only when it is non-empty. The top, middle and close views get the confirm, cancel
 * and close listeners. All three wrap the same listener, and each clears the update-dialog flag
 * before retrying the user guide.
 */
package com.evsaria.android.base.outertest

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.ies.outertest.cn.f
import com.bytedance.ies.outertest.cn.g
import com.bytedance.ies.outertest.cn.l
import com.evsaria.android.slite.R
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.TextViewStyleUtil

class OuterTestDialogBinder : g {
    override fun a(view: View, content: l?, listener: f) {
        val title = view.findViewById<TextView>(R.id.bhp)
        val message = view.findViewById<TextView>(R.id.ry)
        val topButton = view.findViewById<TextView>(R.id.rp)
        val middleButton = view.findViewById<TextView>(R.id.m6)
        val closeButton = view.findViewById<ImageView>(R.id.pc)
        TextViewStyleUtil.applyStyle(message, 17)

        val context = ContextSupplier.applicationContext
        // A null content leaves the message text null.
        message.text = content?.b()
        topButton.text = context.resources.getString(R.string.act)
        middleButton.text = context.resources.getString(R.string.acs)
        // Null content, a null a() or an empty a() all hide the title entirely.
        if (content?.a() == null || content.a().isEmpty()) {
            title.visibility = View.GONE
        } else {
            title.text = content.a()
            title.visibility = View.VISIBLE
        }
        topButton.setOnClickListener(OuterTestConfirmListener(listener))
        middleButton.setOnClickListener(OuterTestCancelListener(listener))
        closeButton.setOnClickListener(OuterTestCloseListener(listener))
    }


}
