/*
 * Singleton supplier that returns a new ErrorFragmentModel instance on every call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorFragmentModel

internal object ErrorFragmentModelFactory: () -> ErrorFragmentModel {
    override fun invoke(): ErrorFragmentModel = ErrorFragmentModel()
}
