/*
 * Singleton supplier that creates a new RouterViewModel instance on each invocation.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal object RouterViewModelFactory: () -> RouterViewModel {
    override fun invoke(): RouterViewModel = RouterViewModel()
}
