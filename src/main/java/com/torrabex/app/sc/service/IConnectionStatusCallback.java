package com.torrabex.app.sc.service;

/**
 * Told by ChatService when its connection state changes (ChatService.DISCONNECTED, CONNECTED or
 * CONNECTING); reason says why a connection was lost.
 */
public interface IConnectionStatusCallback {
	void connectionStatusChanged(int connectedState, String reason);
}
