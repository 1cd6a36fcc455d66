/*
 * A mutable property reference bound to one FooterViewHolder, exposing its mFooterView by name and
 * JVM getter signature. get and set cast the receiver and read or write that field.
 */
package com.evsaria.android.detail.viewholder

import com.evsaria.android.detail.view.FooterView
import kotlin.reflect.KDeclarationContainer

class FooterViewHolderGetFooterView1 internal constructor(holder: FooterViewHolder) : kotlin.jvm.internal.MutablePropertyReference0(holder) {

    override fun getOwner(): KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FooterViewHolder::class.java)

    override val name: String get() = "mFooterView"

    override fun getSignature(): String = "getMFooterView()Lcom/evsaria/android/detail/view/FooterView;"

    override fun get(): Any? {
        return (receiver as FooterViewHolder).mFooterView
    }

    override fun set(value: Any?) {
        (receiver as FooterViewHolder).mFooterView = value as FooterView
    }
}
