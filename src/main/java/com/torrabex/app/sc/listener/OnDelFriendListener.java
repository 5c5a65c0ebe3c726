package com.torrabex.app.sc.listener;

/**
 * Removes a friend (roster entry) by JID; true when it was removed.
 */
public interface OnDelFriendListener {
	boolean delFriend(String jid);
}
