/*
 * Numeric coin channel type ids. The public ones are vars with private setters, so other code can
 * read them but only this object can change them. The private constants are visible only inside
 * this object. CalibrationSettings.channelTypes collects ten of the public ids.
 */
package com.evsaria.android.i_coin.channel

/**
 * 金币频道
 */
object CoinTypes {
    var channelType1 : Int = 1
        private set
    var channelType2 : Int = 2
        private set
    var channelType4 : Int = 4
        private set
    var channelType53 : Int = 53
        private set
    var channelType54 : Int = 54
        private set
    var channelType28 : Int = 28
        private set
    var channelType22 : Int = 22
        private set
    var channelType27 : Int = 27
        private set
    var channelType48 : Int = 48
        private set
    var channelType16 : Int = 16
        private set
    private const val channelType52 : Int = 52
    private const val channelType5 : Int = 5
    private const val channelType25 : Int = 25
    private const val channelType10 : Int = 10
    private const val channelType11 : Int = 11

    private const val channelType17: Int = 17

    private const val channelType34: Int = 34
    private const val channelType15: Int = 15

    /**
     * Readable from outside but not among the ten ids in CalibrationSettings.channelTypes.
     */
    var channelType113 : Int = 113
        private set
    private const val channelType110 = 110
    private const val channelType109 = 109
    private const val channelType108 = 108
}
