/* Stand-in for the vendor live-class UI library (not served by a registry): the size and view helpers its
 * screens import. */
package com.baijiayun.liveuibase.utils

import android.content.res.Resources
import android.view.ViewGroup
import com.baijiayun.liveuibase.speaklist.Switchable

/** dp to px with the screen's density. */
fun getDp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

@JvmName("toDp")
fun Float.getDp(): Float = getDp(this)

/** Detaches the item's view from its parent, if it has one. */
fun removeSwitchableFromParent(switchable: Switchable) {
	(switchable.view?.parent as? ViewGroup)?.removeView(switchable.view)
}
