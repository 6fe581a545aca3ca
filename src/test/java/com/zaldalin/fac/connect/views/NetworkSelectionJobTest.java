/*
 * Tests the network selection screen with a shadowed Wi-Fi manager. Scan results are injected, a
 * scan-results broadcast makes the fragment list them, and tapping rows joins networks. An open
 * network is saved at once and puts the fragment into its associating state, while a secured one
 * first asks for a password in a dialog. The second test checks that joining still works while a
 * supported network the device has not saved is in range. Rows are found by SSID and tapped
 * through the fragment's own item-click handler.
 */
package com.zaldalin.fac.connect.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.connect.LCCNetworkSelectionActivity;
import com.zaldalin.fac.connect.models.ConnectItemType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NetworkSelectionJobTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	/**
	 * Builds a scan result by hand. The capabilities text separates open from secured: "[ESS]"
	 * alone is open, while a WPA2-PSK entry needs a key. The frequency is fixed at 2412 MHz,
	 * channel 1 of the 2.4 GHz band.
	 */
	private static ScanResult scan(String ssid, String bssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = capabilities;
		result.level = level;
		result.frequency = 2412;
		return result;
	}

	private static int row(LCCNetworkSelectionFragment fragment, String ssid) {
		// Returns the first NETWORK row whose SSID matches, skipping other row types. It returns
		// -1 when there is no match or the adapter is not set yet, which the waits rely on while
		// the list fills.
		for (int i = 0; fragment.adapter != null && i < fragment.adapter.getCount(); i++) {
			if (fragment.adapter.getItem(i).getType() == ConnectItemType.NETWORK && ssid.equals(fragment.adapter.getItem(i).getNetworkInfo().ssid)) {
				return i;
			}
		}
		return -1;
	}

	private static void tap(LCCNetworkSelectionFragment fragment, String ssid) {
		int position = row(fragment, ssid);
		// Builds the row's view fresh from the adapter and calls onItemClick with the position as
		// both position and id.
		View view = fragment.adapter.getView(position, null, fragment.listView);
		fragment.onItemClick(fragment.listView, view, position, position);
	}

	private static WifiConfiguration configured(WifiManager wifi, String ssid) {
		for (WifiConfiguration configuration : wifi.getConfiguredNetworks()) {
			// Saved configurations hold the SSID wrapped in double quotes, so the lookup quotes
			// the plain name before comparing.
			if (("\"" + ssid + "\"").equals(configuration.SSID)) {
				return configuration;
			}
		}
		return null;
	}

	@Test
	public void scansThenJoinsAnOpenNetworkAndOneWithAPassword() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DeviceManagementJobTest.library(context, account, gateway);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf(wifi).setScanResults(Arrays.asList(scan("Cafe Open", "02:00:00:00:00:10", "[ESS]", -50),
				scan("Home", "02:00:00:00:00:11", "[WPA2-PSK-CCMP][ESS]", -60)));
		LCCNetworkSelectionActivity activity = Robolectric.buildActivity(LCCNetworkSelectionActivity.class).setup().get();
		LCCNetworkSelectionFragment fragment = (LCCNetworkSelectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		DeviceManagementJobTest.waitFor(() -> row(fragment, "Cafe Open") >= 0 && row(fragment, "Home") >= 0);

		// The open network is absent before the tap and saved right after it, with no dialog in
		// between.
		assertNull(configured(wifi, "Cafe Open"));
		tap(fragment, "Cafe Open");
		assertNotNull(configured(wifi, "Cafe Open"));
		assertEquals(WifiScanState.WSASSOCIATING, fragment.wifiState);

		tap(fragment, "Home");
		// A secured network opens a password dialog titled with its SSID, so the test waits for
		// that title before typing.
		DeviceManagementJobTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Home".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.password_edit_text_box)).setText("letmein");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DeviceManagementJobTest.waitFor(() -> configured(wifi, "Home") != null);
		// The key is stored quoted, the form the platform uses for a passphrase.
		assertEquals("\"letmein\"", configured(wifi, "Home").preSharedKey);
	}

	@Test
	public void joinsANetworkWhileAnUnsavedSupportedOneIsInRange() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Sets up a registered library whose supported networks include the hotspot network, which
		// the scan then lists beside the open cafe network.
		com.zaldalin.fac.connect.RegisterOnStartupJobTest.registeredWithStandInHotspot(context, account, gateway);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf(wifi).setScanResults(Arrays.asList(scan("Cafe Open", "02:00:00:00:00:10", "[ESS]", -50),
				scan("Stand-in Hotspot", "02:00:00:00:00:12", "[ESS]", -70)));
		LCCNetworkSelectionActivity activity = Robolectric.buildActivity(LCCNetworkSelectionActivity.class).setup().get();
		LCCNetworkSelectionFragment fragment = (LCCNetworkSelectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		DeviceManagementJobTest.waitFor(() -> row(fragment, "Cafe Open") >= 0 && row(fragment, "Stand-in Hotspot") >= 0);

		tap(fragment, "Cafe Open");
		// Success is judged by the absence of the association-failure toast; when no toast was
		// shown at all, this also passes.
		assertNotEquals(context.getString(R.string.failed_to_associate), ShadowToast.getTextOfLatestToast());
	}
}
