package com.torrabex.app.mlc.listener;

/** Answer of a confirm dialog: doSure for the confirm button, doCancel for cancel or close. */
public interface DialogTestListener {
	void doSure();

	void doCancel();
}
