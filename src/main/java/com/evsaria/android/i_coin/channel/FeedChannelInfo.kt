/*
 * Plain CoinChannel holder; toString prints, for example,
 * FeedChannelInfo[listId=3,isImmersive=true].
 */
package com.evsaria.android.i_coin.channel

class FeedChannelInfo(override val listId: Int, override val isImmersive: Boolean) :
    CoinChannel {

    override fun toString(): String {

        return "FeedChannelInfo[listId=$listId,isImmersive=$isImmersive]"
    }

}
