/*
 * Checks that the library's connection check reports the captive portal, connected, disconnected
 * and unavailable states as the stub gateway and Wi-Fi change. check runs one asynchronous check
 * and blocks until its callback delivers a state. It keeps the reported error in a field for the
 * assertions that follow.
 */
package app.wisp.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ConnectionStateTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	/**
	 * Every check overwrites this field, so each error assertion reads the most recent callback.
	 */
	private Exception error;

	private ConnectionState2 check(WisprLibrary library) throws InterruptedException {
		// A fresh one-slot queue per call keeps a state from one check out of the next. poll
		// returns null if no callback arrives within 30 seconds.
		final BlockingQueue<ConnectionState2> states = new ArrayBlockingQueue<ConnectionState2>(1);
		library.checkConnection((state, error) -> {
			this.error = error;
			states.add(state);
		});
		return states.poll(30, TimeUnit.SECONDS);
	}

	@Test
	public void checkFindsInternetCaptivePortalGatewayErrorsAndNoWifi() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		WisprLibrary library = LibraryBehindKeyCheck.open(context, account, gateway);
		assertEquals(ConnectionState2.CSCaptivePortal, check(library));
		gateway.openSession();
		assertEquals(ConnectionState2.CSConnected, check(library));
		gateway.closeSession();
		gateway.setProbeStatus(504);
		assertEquals(ConnectionState2.CSDisconnected, check(library));
		assertEquals(wispr.GatewayTimeoutException.class, error.getClass());
		// A probe status of -1 must produce the same state and error as 504.
		gateway.setProbeStatus(-1);
		assertEquals(ConnectionState2.CSDisconnected, check(library));
		assertEquals(wispr.GatewayTimeoutException.class, error.getClass());
		// Passing null to wifi must make the check report unavailable rather than disconnected.
		LibraryBehindKeyCheck.wifi(context, null);
		assertEquals(ConnectionState2.CSUnavailable, check(library));
	}
}
