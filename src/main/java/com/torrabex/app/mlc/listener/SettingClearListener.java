package com.torrabex.app.mlc.listener;

public interface SettingClearListener {
	void clear();
}
