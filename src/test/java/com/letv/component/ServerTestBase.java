package com.letv.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.letv.component.http.HttpContants;

import org.junit.After;
import org.junit.Before;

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

	/** Runs the paused main looper until done holds, for at most 10 s. */
	public static void await(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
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
