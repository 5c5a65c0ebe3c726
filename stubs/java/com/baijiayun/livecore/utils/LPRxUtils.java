/* Stand-in for the live-class core SDK (not served by a registry): LPRxUtils, view clicks as an Rx stream. */
package com.baijiayun.livecore.utils;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LPRxUtils {

	/** Emits the view's id on each click; disposing removes the click listener. */
	public static Observable<Integer> clicks(final View view) {
		return Observable.create(emitter -> {
			checkUiThread();
			view.setOnClickListener(v -> emitter.onNext(v.getId()));
			emitter.setCancellable(() -> view.setOnClickListener(null));
		});
	}

	public static void checkUiThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
		}
	}

	public static void dispose(Disposable disposable) {
		if (disposable != null && !disposable.isDisposed()) disposable.dispose();
	}
}
