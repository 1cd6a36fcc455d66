/*
 * Callers subclass this and receive the yes-or-no answer through onCheckResult.
 */
package com.evsaria.android.i_mine.callback

/** Answer of IMineService.checkDisplayOuterTestEntrance. */
abstract class OuterTestEntranceCallback {
    abstract fun onCheckResult(hasShowEntrance: Boolean)
}
