/* Stand-in for the vendor live-class UI library (not served by a registry): BaseViewModel, the base of its
 * view models. */
package com.baijiayun.liveuibase.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {

	/** Starts turning the room's events into this model's LiveData. */
	public abstract void subscribe();
}
