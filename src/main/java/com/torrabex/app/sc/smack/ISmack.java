package com.torrabex.app.sc.smack;

import org.jivesoftware.smack.packet.Message;

/**
 * What the chat service asks of one XMPP session (implemented by SmackImpl).
 */
public interface ISmack {
	boolean login(String account, String password) throws Exception;

	boolean logout();

	boolean isAuthenticated();

	void addRosterItem(String user, String alias, String group) throws Exception;

	void removeRosterItem(String user) throws Exception;

	void renameRosterItem(String user, String newName) throws Exception;

	void moveRosterItemToGroup(String user, String group) throws Exception;

	void renameRosterGroup(String group, String newGroup);

	void addRosterGroup(String group);

	void requestAuthorizationForRosterItem(String user);

	Message sendMessage(String user, String message);

	void sendServerPing();

	void setStatusFromConfig();

	String getNameForJID(String jid);

	void sendFile(String to, String path);
}
