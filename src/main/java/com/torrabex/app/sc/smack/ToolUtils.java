package com.torrabex.app.sc.smack;

import com.torrabex.app.ZttUtils;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;

public class ToolUtils {

	/**
	 * Takes the entry out of every roster group it belongs to; a group that refuses is only logged.
	 */
	public static void removeRosterEntryFromGroups(RosterEntry rosterEntry) {
		if (rosterEntry == null)
			return;
		// copy first: removing changes the entry's group list
		for (RosterGroup group : new ArrayList<RosterGroup>(rosterEntry.getGroups())) {
			try {
				group.removeEntry(rosterEntry);
			} catch (XMPPException e) {
				ZttUtils.println("removeRosterEntryFromGroups:" + group.getName() + "," + e.getMessage());
			}
		}
	}
}
