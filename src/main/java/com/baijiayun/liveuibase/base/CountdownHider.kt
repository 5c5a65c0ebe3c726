/*
 * Function object that hides the given countdown view and removes it from layout entirely when
 * invoked.
 */
package com.baijiayun.liveuibase.base

import android.view.View
import com.baijiayun.liveuibase.widgets.LiveCountdownView

internal class CountdownHider(
    private val countdownView: LiveCountdownView
): () -> Unit {
    override fun invoke() {
        countdownView.visibility = View.GONE
    }
}
