/* Stand-in for the vendor socket-networking library (not served by a registry): IBJNetworkClient, a message
 * client with an address, a state and a send queue. */
package com.baijiahulian.common.networkv2_ws.common;

import java.util.List;

public interface IBJNetworkClient {

	BJNetworkClientType getClientType();

	void setListener(BJNetworkClientListener listener);

	List<BJMessageBody> getRequestQueue();

	BJNetworkClientState getState();

	String getAddress();

	void setAddress(String url);

	String getClientName();

	void setClientName(String clientName);

	void connect();

	void sendMessage(String msg);

	void sendMessage(String msg, int retryCount);

	void disconnect();
}
