/*
 * Shows the list footer: a looping Lottie animation while more messages may still load, or a "no
 * more" text once the list has ended.
 */
package com.evsaria.android.m_message.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.evsaria.android.m_message.R
import com.evsaria.android.m_message.data.MessageBean
import com.evsaria.android.m_message.data.NoMoreBean

class NoMoreViewHolder(context: Context, parent: ViewGroup) : BaseViewHolder<MessageBean>(LayoutInflater.from(context).inflate(R.layout.message_item_no_more, parent, false)) {
    private val animationView = itemView.findViewById<LottieAnimationView>(R.id.message_no_more_lottie_view)
    private val textView = itemView.findViewById<TextView>(R.id.message_no_more_text)

    /**
     * The asset and looping are set once per holder, so each bind only toggles playback and
     * visibility.
     */
    init {
        animationView.setAnimation("hoop_loading_black_24_16.json")
        animationView.loop(true)
    }

    override fun bind(bean: MessageBean) {
        bindNoMore(bean as NoMoreBean)
    }

    fun bindNoMore(bean: NoMoreBean) {
        // Each branch sets the text, visibility and playback, so a recycled footer never shows
        // leftover state from its previous bind.
        if (bean.hasMore) {
            textView.text = ""
            animationView.visibility = View.VISIBLE
            animationView.playAnimation()
        } else {
            textView.setText(R.string.message_no_more)
            animationView.visibility = View.GONE
            animationView.cancelAnimation()
        }
    }
}
