package com.torrabex.app.sc.util;

import com.torrabex.app.ZttUtils;

/**
 * A user's JID is "zttid@server", a group's "room@conference.server", an occupant's
 * "room@conference.server/nick" (nick = the member's zttid).
 */
public class JidUtil {

	/** Bare JID of a user; a value that already is a JID is returned unchanged. */
	public static String getJid(String zttid) {
		if (zttid != null && zttid.contains("@"))
			return zttid;
		return zttid + "@" + ZttUtils.OpenfireConfig.getServer();
	}

	public static String getJid(long zttid) {
		return getJid(String.valueOf(zttid));
	}

	/** Bare JID of a group chat room. */
	public static String getGroupJid(String room) {
		if (room != null && room.contains("@"))
			return room;
		return room + "@conference." + ZttUtils.OpenfireConfig.getServer();
	}

	/** Local part of a JID ("123@server/res" gives "123"); a value without "@" is returned as is. */
	public static String getZttidStr(String jid) {
		if (jid == null)
			return "";
		int at = jid.indexOf('@');
		return at >= 0 ? jid.substring(0, at) : jid;
	}

	/** Local part as a number, 0 when it is not one. */
	public static long getZttid(String jid) {
		try {
			return Long.parseLong(getZttidStr(jid));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The sender's zttid in a room: the nick of "room@conference.server/nick"; a nick that is itself
	 * a JID (rooms the app creates or joins from an invitation use one) gives its local part.
	 */
	public static String getZttidStrQunFrom(String roomJid) {
		if (roomJid == null)
			return "";
		int slash = roomJid.indexOf('/');
		return slash >= 0 ? getZttidStr(roomJid.substring(slash + 1)) : "";
	}

	/** 0 for a group chat (a conference JID), 1 for a chat with one person. */
	public static int getChatType(String jid) {
		return jid != null && jid.contains("conference") ? 0 : 1;
	}
}
