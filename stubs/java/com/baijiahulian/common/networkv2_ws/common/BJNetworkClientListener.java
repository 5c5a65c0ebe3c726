/* Stand-in for the vendor socket-networking library (not served by a registry): BJNetworkClientListener, a
 * client's callbacks. */
package com.baijiahulian.common.networkv2_ws.common;

import java.io.IOException;

public interface BJNetworkClientListener {

	void onFailure(IBJNetworkClient client, IOException e);

	void onClose(IBJNetworkClient client);

	void onMessage(IBJNetworkClient client, String message);

	void onStateChanged(IBJNetworkClient client, BJNetworkClientState state);

	void onSentMessageFailure(IBJNetworkClient client, BJMessageBody messageBody);
}
