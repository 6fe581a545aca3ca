/*
 * Tests the connect notifications against a local AccountServer and CaptivePortalGateway, with the
 * library set up through RegisterOnStartupJobTest's helpers. title fetches the notification with a
 * given id from the shadow NotificationManager and returns its title. The tests poll with waitFor
 * until that title matches, because the services post from background work. By the checks below,
 * id 83752 carries the join offer and its result, 83750 the networks-in-range notice and 1 the
 * status indicator.
 */
package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import app.wisp.model.WisprLibrary;
import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NotificationJobTest {
	/**
	 * JUnit creates a new instance for each test, so every test gets fresh servers, stopped in
	 * tearDown.
	 */
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	private static String title(Context context, int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(id);
		// null is returned only when no notification has the id; a notification without a title
		// gives the string "null".
		return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	@Test
	public void supportedNetworkIsOfferedThenJoinedAutomatically() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The gateway account matches the user name and password the helper gives the operator.
		gateway.addAccount("ann", "pw");
		RegisterOnStartupJobTest.registeredWithStandInHotspot(context, account, gateway);
		// Closing the session means the first broadcast finds it closed, and isOnline stays false
		// until the app logs in.
		gateway.closeSession();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Stand-in Hotspot");
		// A COMPLETED supplicant state with the hotspot's SSID reports the device as associated
		// with that network.
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		SettingsManager settings = SettingsManager.getInstance(context);
		settings.setConnectNotifications(true);
		// With auto-connect off the app is expected only to offer the network, not to join it.
		settings.setLccAutoConnect(false);

		ServiceController<LCCNotificationService> service = Robolectric.buildService(LCCNotificationService.class).create();
		String offer = context.getString(R.string.notification_supported_network);
		// The broadcast is sent after the service is created; the test then waits for the offer
		// title on id 83752.
		context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		RegisterOnStartupJobTest.waitFor(() -> offer.equals(title(context, 83752)));
		assertEquals(offer, title(context, 83752));
		// The gateway still being offline shows the app only offered the network.
		assertTrue(!gateway.isOnline());

		// with auto-connect the app logs in itself and says so
		settings.setLccAutoConnect(true);
		String joined = context.getString(R.string.notification_connected_to_dots);
		context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		RegisterOnStartupJobTest.waitFor(() -> joined.equals(title(context, 83752)));
		assertEquals(joined, title(context, 83752));
		// The gateway now being online shows the app logged in with the operator's credentials.
		assertTrue(gateway.isOnline());

		service.startCommand(0, 1);
		// onStartCommand is called directly with the clearAllNotifications action and start id 2,
		// after a plain start with id 1.
		service.get().onStartCommand(new Intent("clearAllNotifications"), 0, 2);
		RegisterOnStartupJobTest.waitFor(() -> title(context, 83752) == null);
		assertNull(title(context, 83752));
		service.destroy();
	}

	@Test
	public void supportedNetworkInRangeIsAnnouncedWhileNotConnected() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WisprLibrary library = RegisterOnStartupJobTest.registeredWithStandInHotspot(context, account, gateway);
		ScanResult inRange = new ScanResult();
		inRange.SSID = "Stand-in Hotspot";
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Collections.singletonList(inRange));
		SettingsManager.getInstance(context).setConnectNotifications(true);
		// not connected: the platform reports the placeholder "<unknown ssid>"
		shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
		// scanForNetworks is called directly, with scan results that hold the supported SSID.
		new ConnectActions(context, library).scanForNetworks();
		assertEquals(context.getString(R.string.notification_supported_networks_available), title(context, 83750));
	}

	@Test
	public void statusIndicatorFollowsTheConnectionCheck() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Registration is not needed here; the indicator only follows the connection check.
		RegisterOnStartupJobTest.library(context, account, gateway);
		ServiceController<ConnectionStatusIndService> service = Robolectric.buildService(ConnectionStatusIndService.class).create();
		String connected = context.getString(R.string.connected);
		String disconnected = context.getString(R.string.disconnected);
		gateway.openSession();
		// startCheck runs asynchronously, so the indicator title is polled rather than read at
		// once.
		AsyncConnectionCheck.getInstance(context).startCheck();
		RegisterOnStartupJobTest.waitFor(() -> connected.equals(title(context, 1)));
		assertEquals(connected, title(context, 1));

		gateway.closeSession();
		AsyncConnectionCheck.getInstance(context).startCheck();
		RegisterOnStartupJobTest.waitFor(() -> disconnected.equals(title(context, 1)));
		assertEquals(disconnected, title(context, 1));
		// Destroying the service removes the indicator, checked by the null title below.
		service.destroy();
		assertNull(title(context, 1));
	}
}
