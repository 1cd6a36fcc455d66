package com.evsaria.android.utils

/** One dialog of a [DialogChain]: shows itself, then calls chain.proceed() when it is done. */
interface DialogChainStep {
    fun handle(chain: DialogChain)
}
