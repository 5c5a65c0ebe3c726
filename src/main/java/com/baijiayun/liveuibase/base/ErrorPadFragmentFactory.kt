/*
 * Singleton supplier that creates a new ErrorPadFragment on each call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorPadFragment

internal object ErrorPadFragmentFactory: () -> ErrorPadFragment {
    override fun invoke(): ErrorPadFragment = ErrorPadFragment()
}
