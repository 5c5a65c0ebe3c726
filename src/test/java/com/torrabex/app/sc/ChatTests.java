package com.torrabex.app.sc;

import android.app.Application;

import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.service.ChatService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** Set-up shared by the chat tests: a logged-in user with the aux-server settings, the XMPP login, a peer. */
public final class ChatTests {
	private static XMPPConnection lastSession;

	private ChatTests() {
	}

	/** Stores zttid as the logged-in user (with a backend token) and the aux-server settings of the test servers. */
	public static void login(String zttid) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Store store = TestServers.backend().getStore();
		AuxServerUrl aux = new AuxServerUrl();
		aux.ofurl = aux.ofhost = "127.0.0.1";
		aux.ofport = TestServers.XMPP_PORT;
		aux.ofserver = "localhost";
		aux.fileserverurl = "http://127.0.0.1:" + TestServers.BACKEND_PORT;
		LocalStore.getInstance().setAuxServerUrl(app, aux);
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = zttid;
		me.nickname = store.user(zttid).getString("nickname");
		me.token = store.login(store.user(zttid));
		LocalStore.getInstance().setUserInfo(app, me);
	}

	/** Starts prosody and logs in over XMPP the ChatService that TestServers made and bound. */
	public static ChatService xmppLogin() throws Exception {
		TestServers.xmpp();
		// an earlier test's session, should its logout still be under way, would take this login's place on the server
		if (lastSession != null && lastSession.isConnected()) {
			lastSession.disconnect();
		}
		ChatService service = ChatService.getInstence();
		service.Login();
		TestServers.waitFor("the XMPP login", service::isAuthenticated);
		lastSession = service.getConnection();
		return service;
	}

	/** Another user on a plain Smack 3 client, available. */
	public static XMPPConnection peer(String zttid) throws Exception {
		Store store = TestServers.backend().getStore();
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", TestServers.XMPP_PORT, "localhost");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection peer = new XMPPConnection(config);
		peer.connect();
		peer.login(zttid, store.login(store.user(zttid)), "test");
		peer.sendPacket(new Presence(Presence.Type.available));
		return peer;
	}

	/** Ends the XMPP session of the chat service the screens bound (a later test logs in as the same user). */
	public static void logout() {
		if (ChatService.getInstence() != null) {
			ChatService.getInstence().logout();
		}
	}
}
