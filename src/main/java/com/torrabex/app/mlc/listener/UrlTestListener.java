package com.torrabex.app.mlc.listener;

public interface UrlTestListener {
	void doSomething();
}
