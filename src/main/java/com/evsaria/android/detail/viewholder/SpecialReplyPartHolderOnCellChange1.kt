/*
 * A mutable property reference bound to one SpecialReplyPartHolder, exposing its dockerContext by
 * name and JVM getter signature. get and set cast the stored receiver back to the holder and
 * access that field directly.
 */
package com.evsaria.android.detail.viewholder

import com.evsaria.superb.dockerbase.misc.DockerContext
import kotlin.reflect.KDeclarationContainer

class SpecialReplyPartHolderOnCellChange1 internal constructor(holder: SpecialReplyPartHolder) : kotlin.jvm.internal.MutablePropertyReference0(holder) {

    override fun getOwner(): KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SpecialReplyPartHolder::class.java)

    override val name: String get() = "dockerContext"

    override fun getSignature(): String = "getDockerContext()Lcom/evsaria/superb/dockerbase/misc/DockerContext;"

    override fun get(): Any? {
        return (receiver as SpecialReplyPartHolder).dockerContext
    }

    override fun set(value: Any?) {
        (receiver as SpecialReplyPartHolder).dockerContext = value as DockerContext
    }
}
