/* Stand-in for the vendor live-class UI library (not served by a registry): UibaseFragmentErrorBinding, the
 * binding of the error panel layout (written by hand, as data binding is not generated in this build). Its layout
 * here has no text or buttons, so it holds the model and the fragment and sets nothing. */
package com.baijiayun.liveuibase.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel

class UibaseFragmentErrorBinding(root: View) : ViewDataBinding(root) {
	var errorModel: ErrorViewModel? = null
	var errorFragment: ErrorFragment? = null
}
