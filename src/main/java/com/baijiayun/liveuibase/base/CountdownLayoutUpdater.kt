/*
 * Function object that repositions the countdown view: centred in its parent when H5 courseware
 * can show, otherwise pinned to the bottom-start corner with small margins.
 */
package com.baijiayun.liveuibase.base

import android.widget.RelativeLayout
import com.baijiayun.liveuibase.utils.getDp
import com.baijiayun.liveuibase.widgets.LiveCountdownView

internal class CountdownLayoutUpdater(
    private val countdownView: LiveCountdownView
): (Boolean) -> Unit {
    override fun invoke(canShowH5Courseware: Boolean) {
        // A fresh RelativeLayout params object replaces the old one on each call, so rules from
        // the previous mode never carry over.
        countdownView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            if (canShowH5Courseware) {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            } else {
                addRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                marginStart = getDp(5F).toInt()
                bottomMargin = getDp(50F).toInt()
            }
        }
    }
}
