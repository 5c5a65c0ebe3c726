/* Stand-in for the vendor live-class UI library (not served by a registry): ErrorFragmentModel, the view model of
 * the tablet error panel; it holds nothing the callers here read. */
package com.baijiayun.liveuibase.error;

import androidx.lifecycle.ViewModel;

public class ErrorFragmentModel extends ViewModel {
}
