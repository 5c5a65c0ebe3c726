package com.torrabex.app.sc;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.model.ExpandGroup;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.FromContainsFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.packet.MUCInitialPresence;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Set-up and list handling shared by the contacts and group tests. */
public final class Contacts {
	private Contacts() {
	}

	/**
	 * Makes a and b friends on the chat server (both subscriptions), as an accepted request does.
	 * Before ChatTests.login(a): a login here takes a new token.
	 */
	public static void befriend(String a, String b) throws Exception {
		TestServers.xmpp();
		XMPPConnection ca = ChatTests.peer(a);
		XMPPConnection cb = ChatTests.peer(b);
		ca.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		cb.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		ca.getRoster().createEntry(b + "@localhost", null, null);
		cb.getRoster().createEntry(a + "@localhost", null, null);
		TestServers.waitFor("the friendship of " + a + " and " + b, () -> {
			RosterEntry e = ca.getRoster().getEntry(b + "@localhost");
			return e != null && e.getType() == RosterPacket.ItemType.both;
		});
		ca.disconnect();
		cb.disconnect();
	}

	/** zttid joins the room (once Ann, 10001, is in it too) and says hi there; returns zttid's connection. */
	public static XMPPConnection sayInRoom(String zttid, String room) throws Exception {
		XMPPConnection c = ChatTests.peer(zttid);
		PacketCollector ann = c.createPacketCollector(new FromContainsFilter(room + "/10001"));
		Presence join = new Presence(Presence.Type.available);
		join.setTo(room + "/" + zttid);
		join.addExtension(new MUCInitialPresence());
		c.sendPacket(join);
		if (ann.nextResult(10000) == null) {
			throw new AssertionError("10001 is not in " + room);
		}
		Message hello = new Message(room, Message.Type.groupchat);
		hello.setBody("{\"type\":\"text\",\"content\":\"aGk=\"}");
		c.sendPacket(hello);
		return c;
	}

	/** The child of list (as laid out) that shows text somewhere in it, or null. */
	public static View row(ViewGroup list, String text) {
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the row of list that shows text. */
	public static void tap(AdapterView<?> list, String text) {
		View row = row(list, text);
		int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		ShadowLooper.idleMainLooper();
	}

	/** Long-presses the row of list that shows text and picks item in the menu that opens. */
	public static void longPress(AdapterView<?> list, String text, String item) {
		View row = row(list, text);
		int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		Dialog menu = ShadowDialog.getLatestDialog();
		tap(menu.findViewById(R.id.menuList), item);
	}

	/** Opens the group of the contacts list named name; false while there is none. */
	public static boolean expand(ExpandableListView list, String name) {
		for (int g = 0; list.getExpandableListAdapter() != null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
			if (name.equals(((ExpandGroup) list.getExpandableListAdapter().getGroup(g)).getDeptname())) {
				if (!list.isGroupExpanded(g)) {
					list.expandGroup(g);
				}
				ShadowLooper.idleMainLooper();
				return true;
			}
		}
		return false;
	}
}
