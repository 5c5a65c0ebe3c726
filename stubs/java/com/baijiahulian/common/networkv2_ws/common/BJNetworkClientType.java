/* Stand-in for the vendor socket-networking library (not served by a registry): BJNetworkClientType, the transport of a client. */
package com.baijiahulian.common.networkv2_ws.common;

public enum BJNetworkClientType {
	KCP
}
