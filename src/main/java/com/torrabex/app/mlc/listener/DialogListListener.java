package com.torrabex.app.mlc.listener;

/** The item picked in a list dialog. */
public interface DialogListListener {
	void slelect(int position);
}
