/*
 * Covers account device management and log upload around registration. Actions that need a
 * registered device fail first. The account's devices are listed with and without this device, and
 * the other devices are removed both with and without credentials. Logs reach the account server,
 * and unregistering clears the device and its network data.
 */
package app.wisp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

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
public class DevicesAndLogsTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	/**
	 * Matches on loginUrl, which in this listing holds the device name; any device not found ends
	 * the test with an AssertionError naming it.
	 */
	private static LoginInfo named(ArrayList<LoginInfo> devices, String name) {
		for (LoginInfo device : devices) {
			if (device.loginUrl.equals(name)) {
				return device;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void listsRemovesDevicesSendsLogsAndUnregisters() throws Exception {
		WisprLibrary library = LibraryBehindKeyCheck.open(RuntimeEnvironment.getApplication(), account, gateway);
		account.addAccount("ann@example.org", "secret");
		account.addDevice("ann@example.org", "Tablet");
		account.addDevice("ann@example.org", "Laptop");
		account.addOperator(5, 9, "ann", "pw", "", "");
		account.putNetwork(1, 5, "Cafe", 100);
		gateway.openSession();
		try {
			// Before register, sending logs must fail with PollException.
			library.sendLogs("Cafe", "ann@example.org", "logs", "51.5", "-0.1");
			fail("logs sent from an unregistered device");
		} catch (PollException expected) {
		}
		try {
			library.listRegisteredDevicesForAccount("ann@example.org", "wrong");
			fail("wrong password accepted");
		} catch (ConfigurationException expected) {
		}
		// Listing by credentials sees only the two pre-added devices, since this device has not
		// registered yet.
		assertEquals(2, library.listRegisteredDevicesForAccount("ann@example.org", "secret").size());
		library.register("ann@example.org", "secret");
		library.updateData(UpdateType.DUFull, phase -> { });

		ArrayList<LoginInfo> devices = library.listRegisteredDevices();
		assertEquals(3, devices.size());
		// success marks this device: the pre-added Tablet reports false, and the one entry left
		// after removing both others reports true.
		assertFalse(named(devices, "Tablet").success);
		assertTrue(library.unregisterAlternativeDevice(named(devices, "Tablet")));
		assertTrue(library.unregisterAlternativeDeviceWithCredentials(named(devices, "Laptop"), "ann@example.org", "secret"));
		devices = library.listRegisteredDevices();
		assertEquals(1, devices.size());
		assertTrue(devices.get(0).success);

		// Once registered, the same kind of upload succeeds and appears as the first entry of the
		// server's log list.
		assertTrue(library.sendLogs("Cafe", "ann@example.org", "no connection at the cafe", "51.5", "-0.1"));
		assertEquals("ann@example.org", account.logs().get(0).get("userEmailAddress"));
		assertEquals("no connection at the cafe", account.logs().get(0).get("userLocationDescription"));

		assertTrue(library.unregister());
		assertEquals(Arrays.asList(), account.deviceNames("ann@example.org"));
		assertEquals(RegistrationState.RSNotRegistered, library.getRegistrationState());
		// Loading bare registration data after unregister must not bring back the previously
		// installed "Cafe" network.
		library.loadRegistrationData(new org.json.JSONObject("{\"key\":\"k\",\"pin\":\"1\",\"active\":\"2\"}"));
		assertFalse(library.isSupportedNetwork("Cafe"));
	}
}
