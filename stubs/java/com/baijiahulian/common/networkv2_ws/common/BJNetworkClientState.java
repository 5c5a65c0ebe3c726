/* Stand-in for the vendor socket-networking library (not served by a registry): BJNetworkClientState. */
package com.baijiahulian.common.networkv2_ws.common;

public enum BJNetworkClientState {
	Offline, Connecting, Connected
}
