/* Stand-in for the vendor live-class UI library (not served by a registry): BaseViewModelFactory, a view-model
 * factory that builds its model with the function it is given. */
package com.baijiayun.liveuibase.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<VM : ViewModel>(private val creator: () -> VM) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
