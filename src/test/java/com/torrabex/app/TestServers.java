package com.torrabex.app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import bokecc.download.MyDownLoadService;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.sc.service.ChatService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The stand-in servers for tests: the backend (stubs/server) on this machine, at the app's root setting
 * (ZttUtils.config.HOME_ROOT_URL; port 8080, or -Dtest.backend.port), and, for the chat part, prosody
 * (stubs/xmpp) on the port the backend's aux-server answer names (5222, or -Dtest.xmpp.port).
 * Each starts once per test JVM.
 */
public final class TestServers {
	public static final int BACKEND_PORT = Integer.getInteger("test.backend.port", 8080);
	public static final int XMPP_PORT = Integer.getInteger("test.xmpp.port", 5222);
	private static String xmppPid;
	private static Application boundFor;

	private TestServers() {
	}

	/** The running backend, started on first use. */
	public static synchronized StubServer backend() throws Exception {
		StubServer s = StubServer.get();
		if (s == null) {
			return freshBackend();
		}
		bindServices();
		return s;
	}

	/**
	 * Screens bind ChatService (its intent carries the user's JID), PlayService and MyDownLoadService;
	 * Robolectric hands bindService no binder by itself, so each service is made here and its own
	 * binder handed on, as Android does.
	 */
	private static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		if (app == boundFor) {
			return; // once per test (each has its own application): a second ChatService would log in beside the first
		}
		boundFor = app;
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class),
				Robolectric.buildService(ChatService.class).create().get().onBind(new Intent(app, ChatService.class)));
		for (Class<? extends Service> c : Arrays.asList(PlayService.class, MyDownLoadService.class)) {
			Intent intent = new Intent(app, c);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, c),
					Robolectric.buildService(c).create().get().onBind(intent));
		}
	}

	/** A backend with the seed state again (what earlier tests stored is gone). */
	public static synchronized StubServer freshBackend() throws Exception {
		bindServices();
		ZttUtils.config.HOME_ROOT_URL = "http://127.0.0.1:" + BACKEND_PORT;
		StubServer s = null;
		// the previous test JVM may still be closing down with the port open
		for (int i = 0; s == null; i++) {
			try {
				s = StubServer.start(BACKEND_PORT);
			} catch (java.net.BindException e) {
				if (i == 100) throw e;
				Thread.sleep(100);
			}
		}
		s.getStore().config().put("xmppPort", XMPP_PORT);
		return s;
	}

	/** Starts prosody once (after the backend, which it asks at login). */
	public static synchronized void xmpp() throws Exception {
		if (xmppPid != null) {
			return;
		}
		backend();
		// the previous test JVM's prosody may still be closing down on the port
		for (int i = 0; i < 100 && portTaken(XMPP_PORT); i++) {
			Thread.sleep(100);
		}
		ProcessBuilder pb = new ProcessBuilder("bash", "stubs/xmpp/start.sh");
		pb.environment().put("ZTT_XMPP_PORT", String.valueOf(XMPP_PORT));
		pb.environment().put("ZTT_XMPP_DATA", Files.createTempDirectory("ztt-xmpp").toString());
		pb.environment().put("ZTT_BACKEND_URL", "http://127.0.0.1:" + BACKEND_PORT);
		pb.redirectErrorStream(true);
		Process p = pb.start();
		StringBuilder out = new StringBuilder();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			for (String line; (line = r.readLine()) != null; ) {
				out.append(line).append('\n');
			}
		}
		if (p.waitFor() != 0) {
			throw new IllegalStateException("stubs/xmpp/start.sh failed: " + out);
		}
		xmppPid = out.toString().trim();
		final String pid = xmppPid;
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				// the next test JVM may start prosody on the same port: wait until this one is gone
				new ProcessBuilder("bash", "-c", "kill " + pid + "; for i in $(seq 50); do kill -0 " + pid
						+ " 2>/dev/null || exit 0; sleep 0.1; done").start().waitFor();
			} catch (Exception ignored) {
			}
		}));
	}

	private static boolean portTaken(int port) {
		try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds (network answers arrive on background threads). */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException notYet) {
				// the screen is not filled yet
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}
}
