/* Stand-in for Smack 3.x's XEP-0184 support, which the served Smack 3.2.1 lacks: ReceiptReceivedListener. */
package org.jivesoftware.smackx.receipts;

public interface ReceiptReceivedListener {
	/** Called for each incoming receipt; receiptId is the packet id of the confirmed message. */
	void onReceiptReceived(String fromJid, String toJid, String receiptId);
}
