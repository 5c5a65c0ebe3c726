package com.torrabex.app.mlc.listener;

public interface DialogCloseListener {
	void dilogClose();
}
