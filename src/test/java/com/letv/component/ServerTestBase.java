/*
 * JUnit base for tests that talk to the account server: before each test an AccountServer starts
 * on a free loopback port and the static HttpContants.KAKA_BASE_URL is pointed at it; after each
 * test it is stopped. Because that URL is static, whichever of the setup method or answering ran
 * last decides where requests go.
 */
package com.letv.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.component.http.HttpContants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import stubs.server.AccountServer;

/**
 * Starts the account server stand-in on loopback and points KAKA_BASE_URL at it.
 */
public abstract class ServerTestBase {

	protected AccountServer server;

	@Before
	public void startServer() throws Exception {
		server = AccountServer.start(0);
		HttpContants.KAKA_BASE_URL = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts a loopback server that gives every request this answer, and points KAKA_BASE_URL at it. */
	public static HttpServer answering(String answer) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			// No Content-Type is sent; the bytes are UTF-8 and the length is fixed before writing.
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		http.start();
		// The server started before the test keeps running; the caller must stop the returned one.
		HttpContants.KAKA_BASE_URL = "http://localhost:" + http.getAddress().getPort() + "/";
		return http;
	}

	/** Runs the paused main looper until done holds, for at most 10 s. */
	public static void await(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check runs callbacks already posted, so a condition met on the
			// first pass returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
