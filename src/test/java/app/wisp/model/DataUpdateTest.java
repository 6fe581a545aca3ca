/*
 * Exercises network data downloads. A full update must fail before registration and then install
 * the account's networks after it. A later delta update must apply additions, renames and
 * deletions. Support is checked through isSupportedNetwork against plain, quoted and pattern
 * entries.
 */
package app.wisp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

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
public class DataUpdateTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	@Test
	public void fullThenDeltaUpdateAddsChangesAndDeletesNetworks() throws Exception {
		WisprLibrary library = LibraryBehindKeyCheck.open(RuntimeEnvironment.getApplication(), account, gateway);
		// An unregistered device must be refused with NotRegisteredException.
		try {
			library.updateData(UpdateType.DUFull, phase -> { });
			fail("updated an unregistered device");
		} catch (NotRegisteredException expected) {
		}
		account.addAccount("ann@example.org", "secret");
		account.addOperator(5, 9, "ann", "pw", "example.net", "");
		account.putNetwork(1, 5, "Cafe", 100);
		account.putNetwork(2, 5, "Library", 100);
		account.putNetwork(3, 5, "!Air*~", 100);
		account.putNetwork(5, 5, "!Cafe (Free)*~", 100);
		gateway.openSession();
		library.register("ann@example.org", "secret");

		final List<DownloadPhase> phases = new ArrayList<DownloadPhase>();
		// The progress callback must see exactly these three phases, in this order, for a full
		// update.
		assertTrue(library.updateData(UpdateType.DUFull, phases::add).active);
		assertEquals("[DPDownloading, DPInstalling, DPFinished]", phases.toString());
		// A name wrapped in double quotes must still match the plain entry "Cafe".
		assertTrue(library.isSupportedNetwork("\"Cafe\""));
		// The entries "!Air*~" and "!Cafe (Free)*~" must accept the longer names "Airport" and
		// "Cafe (Free) Lobby", while "Station" has no entry yet.
		assertTrue(library.isSupportedNetwork("Airport"));
		assertTrue(library.isSupportedNetwork("Cafe (Free) Lobby"));
		assertFalse(library.isSupportedNetwork("Station"));

		// Id 4 is new, id 1 is reused with a new name and id 2 is removed. The delta must
		// therefore drop "Cafe" and "Library", add "Station" and "Cafe Two", and keep the
		// untouched id 3.
		account.putNetwork(4, 5, "Station", 200);
		account.putNetwork(1, 5, "Cafe Two", 200);
		account.deleteNetwork(2, 200);
		assertTrue(library.updateData(UpdateType.DUDelta, phase -> { }).active);
		assertTrue(library.isSupportedNetwork("Station"));
		assertTrue(library.isSupportedNetwork("Cafe Two"));
		assertFalse(library.isSupportedNetwork("Cafe"));
		assertFalse(library.isSupportedNetwork("Library"));
		assertTrue(library.isSupportedNetwork("Airport"));
	}
}
