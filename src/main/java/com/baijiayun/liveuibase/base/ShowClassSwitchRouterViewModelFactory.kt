/*
 * Singleton supplier that returns a fresh RouterViewModel every time it runs.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal object ShowClassSwitchRouterViewModelFactory: () -> RouterViewModel {
    override fun invoke(): RouterViewModel = RouterViewModel()
}
