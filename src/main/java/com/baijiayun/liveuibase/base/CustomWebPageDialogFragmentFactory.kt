/*
 * Stateless singleton that builds a new custom web page dialog fragment each time it is invoked.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.toolbox.custom_webpage.CustomWebPageDialogFragment

internal object CustomWebPageDialogFragmentFactory: () -> CustomWebPageDialogFragment {
    override fun invoke(): CustomWebPageDialogFragment = CustomWebPageDialogFragment()
}
