package com.evsaria.android.m_account.mobile

import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evsaria.android.m_account.R

/**
 * The picture captcha dialog: shows the picture the server sent, takes the answer and hands it to
 * the listener, or asks for a new picture. submit() may come before the view exists (right after
 * an add not yet committed), so the last picture is kept and shown when the view is made.
 */
class PicCaptchaFragment : DialogFragment() {
    interface PicCaptchaListener {
        fun onCaptchaInput(captcha: String)

        fun onRefreshCaptcha()
    }

    private var listener: PicCaptchaListener? = null
    private var captchaData: String? = null
    private var errorMessage: String? = null

    fun setPicCaptchaListener(listener: PicCaptchaListener) {
        this.listener = listener
    }

    fun submit(captchaData: String, errorMessage: String?) {
        this.captchaData = captchaData
        this.errorMessage = errorMessage
        view?.let { bindCaptcha(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.account_fragment_pic_captcha, container, false)
        root.findViewById<View>(R.id.account_tv_pic_captcha_refresh).setOnClickListener { listener?.onRefreshCaptcha() }
        root.findViewById<View>(R.id.account_tv_pic_captcha_submit).setOnClickListener {
            val input = root.findViewById<EditText>(R.id.account_edit_pic_captcha).text.toString().trim()
            if (input.isNotEmpty()) {
                listener?.onCaptchaInput(input)
            }
        }
        bindCaptcha(root)
        return root
    }

    private fun bindCaptcha(root: View) {
        val data = captchaData ?: return
        val bytes = Base64.decode(data, Base64.DEFAULT)
        root.findViewById<ImageView>(R.id.account_iv_pic_captcha).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        root.findViewById<EditText>(R.id.account_edit_pic_captcha).setText("")
        val errorView = root.findViewById<TextView>(R.id.account_tv_pic_captcha_error)
        errorView.text = errorMessage
        errorView.visibility = if (TextUtils.isEmpty(errorMessage)) View.GONE else View.VISIBLE
    }
}
