/* Stand-in for androidx data binding (databinding-runtime, not served by the registry here): ViewDataBinding,
 * the base of a binding: it keeps its root view and the lifecycle owner its LiveData are observed with. */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
	private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

	private final View root;
	protected LifecycleOwner lifecycleOwner;

	protected ViewDataBinding(View root) {
		this.root = root;
		BINDINGS.put(root, this);
	}

	static ViewDataBinding getBinding(View root) {
		return BINDINGS.get(root);
	}

	public View getRoot() {
		return root;
	}

	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		this.lifecycleOwner = lifecycleOwner;
	}
}
