/*
 * A feed channel, given by its numeric list id and an immersive flag.
 */
package com.evsaria.android.i_coin.channel

interface CoinChannel {
    val listId: Int
    val isImmersive: Boolean
}
