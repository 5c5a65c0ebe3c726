/*
 * Waits for the horse lamp's roll duration, then shows its marquee roll; if the coroutine is
 * cancelled during the wait, the marquee is not shown.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livecore.models.launch.LPEnterRoomNative
import kotlinx.coroutines.delay

// displayRollDuration is given in seconds
internal suspend fun LiveRoomActivity.showMarqueeRollDelayed(pair: Pair<Boolean, LPEnterRoomNative.LPHorseLamp>) {
    delay(pair.second.displayRollDuration * 1000L)
    showMarqueeRoll(pair.second)
}
