package com.torrabex.app.mlc.listener;

public interface ActivityFinishListener {
	void finishActivity();
}
