/*
 * Runs hotspot login and logoff end to end against stub account and gateway servers. Each case
 * registers, loads networks, then authenticates with the quoted SSID and reads the outcome from
 * the callback. The operator's user, realm and prefix decide the name the gateway must know, and
 * the gateway's session and account state decide success. The account server must also receive a
 * login report. A final case checks meta-refresh redirect parsing.
 */
package app.wisp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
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
public class HotspotLoginTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();
	/**
	 * Login and logoff share this one-slot queue for results. Each helper polls it empty again, so
	 * the next callback has room.
	 */
	private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<Object[]>(1);

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	private Object[] login(WisprLibrary library) throws InterruptedException {
		// Waits up to 60 seconds. The array holds the success flag and then the error, and the
		// helper returns null if no callback arrived in time.
		library.authenticateWithNetwork("\"Stand-in Hotspot\"", (success, error) -> results.add(new Object[] {success, error}));
		return results.poll(60, TimeUnit.SECONDS);
	}

	private Object[] logoff(WisprLibrary library) throws InterruptedException {
		library.deauthenticateFromNetwork("\"Stand-in Hotspot\"", (success, error) -> results.add(new Object[] {success, error}));
		return results.poll(60, TimeUnit.SECONDS);
	}

	@Test
	public void logsInThroughPortalReportsAndLogsOff() throws Exception {
		WisprLibrary library = LibraryBehindKeyCheck.open(RuntimeEnvironment.getApplication(), account, gateway);
		account.addAccount("ann@example.org", "secret");
		account.addOperator(5, 9, "ann", "pw", "example.net", "HS/");
		account.putNetwork(1, 5, "Stand-in Hotspot", 100);
		gateway.openSession();
		library.register("ann@example.org", "secret");
		library.updateData(UpdateType.DUFull, phase -> { });

		// already online: no login
		assertEquals(AlreadyConnectedException.class, login(library)[1].getClass());
		gateway.closeSession();

		// wrong password at the gateway
		Object[] result = login(library);
		assertEquals(Boolean.FALSE, result[0]);
		assertEquals(wispr.WisprAccessRejectedException.class, ((Exception) result[1]).getClass());
		// A rejected login must leave no stored credentials under the network name without quotes.
		assertFalse(library.hasStoredCredentials("Stand-in Hotspot"));

		gateway.addAccount("HS/ann@example.net", "pw");
		// Login must also succeed with poll login switched on at the gateway.
		gateway.setPollLogin(true);
		result = login(library);
		assertEquals(Boolean.TRUE, result[0]);
		assertNull(result[1]);
		assertTrue(gateway.isOnline());
		assertTrue(library.hasStoredCredentials("Stand-in Hotspot"));
		// The report arrives asynchronously, so this waits up to 100 times 50 ms, 5 seconds in
		// all, for the first one.
		for (int i = 0; i < 100 && account.reports().isEmpty(); i++) {
			Thread.sleep(50);
		}
		JSONObject report = account.reports().get(0);
		// The report carries the SSID without the quotes passed to login, and LoginResult 1 for
		// this success.
		assertEquals("Stand-in Hotspot", report.getString("SSID"));
		assertEquals(1, report.getInt("LoginResult"));

		result = logoff(library);
		assertEquals(Boolean.TRUE, result[0]);
		// A successful logoff must take the gateway offline and clear the stored credentials.
		assertFalse(gateway.isOnline());
		assertFalse(library.hasStoredCredentials("Stand-in Hotspot"));
	}

	@Test
	public void staleSessionEndsWhenGatewayHasClosedIt() throws Exception {
		WisprLibrary library = LibraryBehindKeyCheck.open(RuntimeEnvironment.getApplication(), account, gateway);
		account.addAccount("ann@example.org", "secret");
		// An empty realm and prefix leave the gateway name as the bare user "ann".
		account.addOperator(5, 9, "ann", "pw", "", "");
		account.putNetwork(1, 5, "Stand-in Hotspot", 100);
		gateway.addAccount("ann", "pw");
		gateway.openSession();
		library.register("ann@example.org", "secret");
		library.updateData(UpdateType.DUFull, phase -> { });
		gateway.closeSession();
		assertEquals(Boolean.TRUE, login(library)[0]);

		// the gateway drops the session; logoff finds no internet and counts the session ended
		gateway.closeSession();
		assertEquals(Boolean.TRUE, logoff(library)[0]);
		assertFalse(library.hasStoredCredentials("Stand-in Hotspot"));
		// With the session already ended and the credentials cleared, a second logoff must report
		// failure.
		Object[] again = logoff(library);
		assertEquals(Boolean.FALSE, again[0]);
	}

	@Test
	public void probeFollowsMetaRefreshWithUnquotedUrl() {
		// Worked example: the unquoted content after URL= is returned whole, including its own
		// url= query part.
		assertEquals("http://10.0.0.1/portal?url=http://example.org/", probe.MetaRefreshParser.extractRedirectUrl(
				"<meta http-equiv=\"refresh\" content=\"0; URL=http://10.0.0.1/portal?url=http://example.org/\">"));
	}
}
