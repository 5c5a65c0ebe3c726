/* Stand-in for androidx data binding (databinding-runtime, not served by the registry here): DataBindingUtil.
 * No layout of this build is compiled into a binding, so bind gives the binding made on the root view before, or
 * null when there is none. */
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {

	@SuppressWarnings("unchecked")
	public static <T extends ViewDataBinding> T bind(View root) {
		return (T) ViewDataBinding.getBinding(root);
	}
}
