package com.torrabex.app.sc.util;

import org.jivesoftware.smack.packet.Presence;

/**
 * Presence of a contact as stored in roster.status_mode (the ordinal; higher is more available,
 * which the roster's default sort order relies on).
 */
public enum StatusMode {
	offline, dnd, xa, away, available, chat;

	public static int getStatusInt(Presence presence) {
		return getStatus(presence).ordinal();
	}

	public static StatusMode getStatus(Presence presence) {
		if (presence == null || presence.getType() != Presence.Type.available)
			return offline;
		Presence.Mode mode = presence.getMode();
		if (mode == null)
			return available;
		return valueOf(mode.name());
	}
}
