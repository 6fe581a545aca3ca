/*
 * Exercises the library's key check, registration, authorisation and worker-thread start-up
 * against a local account server and captive portal gateway. Both servers are fields, so each test
 * gets fresh ones, and tearDown stops them after every test. Apart from the key test, each test
 * opens its library through LibraryBehindKeyCheck with those two servers.
 */
package app.wisp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.db.helper.DatabaseThread;
import app.worker.DatabaseWorker;

import com.cablevision.optimum.hsf.R;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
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
public class RegistrationTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	@Test
	public void libraryRefusesKeysItDoesNotHold() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		// Every key must be refused with ParseException2, the app's own configured key included;
		// the empty key fails on the constructor's blank check and the others fail when the key is
		// parsed into a numeric service ID.
		for (String key : new String[] {context.getString(R.string.lcc_library_key), "", "not-a-key"}) {
			try {
				new WisprLibrary(key, context);
				fail("key accepted: " + key);
			} catch (ParseException2 expected) {
			}
		}
	}

	@Test
	public void registersDeviceChecksAuthorisationAndRefusesWrongPasswordAndDeviceLimit() throws Exception {
		WisprLibrary library = LibraryBehindKeyCheck.open(RuntimeEnvironment.getApplication(), account, gateway);
		account.addAccount("ann@example.org", "secret");
		// No gateway session is open yet, so register gets past the not-registered check and then
		// stops at the connection check.
		try {
			library.register("ann@example.org", "secret");
			fail("registered without internet");
		} catch (ConnectionException expected) {
		}
		gateway.openSession();
		try {
			// A wrong password must come back as ConfigurationException, which register picks by
			// finding the incorrect-credentials error name in the registrar's message.
			library.register("ann@example.org", "wrong");
			fail("wrong password accepted");
		} catch (ConfigurationException expected) {
		}
		// With a limit of 1 and one device already on the account, the registrar's device-limit
		// error maps to LogoffException.
		account.setMaxDevices(1);
		account.addDevice("ann@example.org", "Tablet");
		try {
			library.register("ann@example.org", "secret");
			fail("device limit ignored");
		} catch (LogoffException expected) {
		}
		assertEquals(RegistrationState.RSNotRegistered, library.getRegistrationState());

		account.setMaxDevices(3);
		assertTrue(library.register("ann@example.org", "secret"));
		assertEquals(RegistrationState.RSRegistered, library.getRegistrationState());
		assertEquals(AuthorisationState.ASAuthorised, library.checkAuthorisation());

		// a device the account server no longer authorises is unregistered here too
		account.setAuthorised(false);
		// On a not-authorised result, checkAuthorisation starts the local unregister on its own
		// thread and returns at once, so the loop below polls up to 100 times at 50 ms, about 5
		// seconds, for the state to change.
		assertEquals(AuthorisationState.ASNotAuthorised, library.checkAuthorisation());
		for (int i = 0; i < 100 && library.getRegistrationState() == RegistrationState.RSRegistered; i++) {
			Thread.sleep(50);
		}
		assertEquals(RegistrationState.RSNotRegistered, library.getRegistrationState());
	}

	@Test
	public void loadsOldVersionsRegistration() throws Exception {
		WisprLibrary library = LibraryBehindKeyCheck.open(RuntimeEnvironment.getApplication(), account, gateway);
		assertEquals(RegistrationState.RSNotRegistered, library.getRegistrationState());
		// Registration data whose "active" value is "0" must be refused and leave the device
		// unregistered; the same data with "2" must be stored.
		assertTrue(!library.loadRegistrationData(new JSONObject("{\"key\":\"k1\",\"pin\":\"7\",\"active\":\"0\"}")));
		assertTrue(library.loadRegistrationData(new JSONObject("{\"key\":\"k1\",\"pin\":\"7\",\"active\":\"2\"}")));
		assertEquals(RegistrationState.RSRegistered, library.getRegistrationState());
	}

	@Test
	public void databaseWorkPostedAsTheWorkerThreadsStartIsRun() throws Exception {
		// the first task often comes before the new thread has made its handler
		CountDownLatch ran = new CountDownLatch(2);
		for (Class<?> worker : new Class<?>[] {DatabaseThread.class, DatabaseWorker.class}) {
			// Both worker classes are reset to a null static instance by reflection, so each
			// getInstance call below builds and starts a new thread.
			Field instance = worker.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Posting straight after getInstance tests the race the comment above describes; the latch
		// needs both tasks to run and is given 5 seconds.
		DatabaseThread.getInstance().post(ran::countDown);
		DatabaseWorker.getInstance().post(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}
}
