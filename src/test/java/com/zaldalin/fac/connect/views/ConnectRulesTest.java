/*
 * Checks pure rules of the connect views with no servers involved: how connection facts map to a
 * button state, and how a button state becomes labels, icons and button text. It also checks which
 * strings the log form accepts as email, and how the device list is ordered and headed. Each check
 * calls a static method, a builder or a factory directly, with the Robolectric application used
 * only for resources.
 */
package com.zaldalin.fac.connect.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.connect.DeviceListBuilder;
import com.zaldalin.fac.connect.ConnectStateModelFactory;
import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.connect.models.ConnectSettings;
import com.zaldalin.fac.connect.models.ConnectionState;
import com.zaldalin.fac.connect.models.ListItem;
import com.zaldalin.fac.connect.models.ListItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.wisp.model.ConnectionState2;
import app.wisp.model.LoginInfo;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ConnectRulesTest {

	@Test
	public void connectionStatusMapsToButtonState() {
		// A false first argument gives WIFI_UNAVAILABLE even with CSConnected and both later flags
		// true, and CSUnavailable gives the same with the first argument true.
		assertEquals(ConnectButtonState.WIFI_UNAVAILABLE, LCCConnectFragment.mapState(false, ConnectionState2.CSConnected, true, true));
		assertEquals(ConnectButtonState.WIFI_UNAVAILABLE, LCCConnectFragment.mapState(true, ConnectionState2.CSUnavailable, true, true));
		// With the third flag false the network is unsupported, and only connected versus not
		// matters: CSConnected gives NOT_SUPPORTED_CONNECTED, while a captive portal gives
		// NOT_SUPPORTED_DISCONNECTED.
		assertEquals(ConnectButtonState.NOT_SUPPORTED_CONNECTED, LCCConnectFragment.mapState(true, ConnectionState2.CSConnected, false, false));
		assertEquals(ConnectButtonState.NOT_SUPPORTED_DISCONNECTED, LCCConnectFragment.mapState(true, ConnectionState2.CSCaptivePortal, false, false));
		assertEquals(ConnectButtonState.CAN_DISCONNECT, LCCConnectFragment.mapState(true, ConnectionState2.CSConnected, true, true));
		// online on a supported network, but not through this app: it cannot log off
		assertEquals(ConnectButtonState.CANNOT_DISCONNECT, LCCConnectFragment.mapState(true, ConnectionState2.CSConnected, true, false));
		// On a supported network, both a captive portal and a plain disconnect give CAN_CONNECT.
		assertEquals(ConnectButtonState.CAN_CONNECT, LCCConnectFragment.mapState(true, ConnectionState2.CSCaptivePortal, true, false));
		assertEquals(ConnectButtonState.CAN_CONNECT, LCCConnectFragment.mapState(true, ConnectionState2.CSDisconnected, true, false));
	}

	@Test
	public void buttonStateGivesLabelsIconsAndButton() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectStateModelFactory factory = new ConnectStateModelFactory();
		// The factory returns resource ids rather than strings for the button text, status icon
		// and description, so the assertions compare against R ids.
		ConnectSettings connect = factory.buildModel(ConnectButtonState.CAN_CONNECT, "Cafe", context);
		assertEquals("Cafe", connect.getSsid());
		assertEquals(ConnectionState.CONNECT, connect.getState());
		assertEquals(R.string.connect_connect, connect.getConnectButtonText());
		assertEquals(R.drawable.lcc_icon_cross, connect.getNetworkStatusIcon());
		assertEquals(R.string.disconnected, connect.getNetworkStatusDescription());
		ConnectSettings online = factory.buildModel(ConnectButtonState.CAN_DISCONNECT, "Cafe", context);
		assertEquals(ConnectionState.DISCONNECTED, online.getState());
		assertEquals(R.string.connect_disconnect, online.getConnectButtonText());
		assertEquals(R.drawable.lcc_icon_tick, online.getNetworkStatusIcon());
		// no Wi-Fi: the SSID line says so and there is no button
		ConnectSettings off = factory.buildModel(ConnectButtonState.WIFI_UNAVAILABLE, "Cafe", context);
		// The SSID passed in is replaced by the Wi-Fi unavailable string, and the state becomes
		// DISABLED.
		assertEquals(context.getString(R.string.wi_fi_unavailable), off.getSsid());
		assertEquals(ConnectionState.DISABLED, off.getState());
		assertEquals(-1, off.getConnectButtonText());
	}

	@Test
	public void logsFormAcceptsOnlyEmailAddresses() {
		// Only a full address passes; a missing domain and a space in place of the at sign both
		// fail.
		assertTrue(LCCSubmitLogs.isValidEmail("ann@example.org"));
		assertFalse(LCCSubmitLogs.isValidEmail("ann@"));
		assertFalse(LCCSubmitLogs.isValidEmail("ann example.org"));
	}

	/**
	 * Carries a device in LoginInfo's fields: loginUrl holds the name, redirectUrl holds the date
	 * text the comparator sorts on, and success marks the current device.
	 */
	private static LoginInfo device(String name, String date, boolean current) {
		LoginInfo device = new LoginInfo();
		device.loginUrl = name;
		device.redirectUrl = date;
		device.success = current;
		return device;
	}

	@Test
	public void devicesListThisDeviceFirstThenNewest() {
		ArrayList<LoginInfo> devices = new ArrayList<LoginInfo>(Arrays.asList(
				device("Old", "2013-01-02 10:00:00", false),
				device("Newest", "2014-05-01 09:00:00", false),
				device("This", "2012-01-01 10:00:00", true),
				device("Middle", "2013-06-01 10:00:00", false)));
		// After sorting, the builder puts the current device under the first header and the others
		// newest first under a second header. Four devices therefore give six rows: header, This,
		// header, Newest, Middle, Old.
		Collections.sort(devices, new DeviceDateComparator(null));
		ArrayList<ListItem> rows = DeviceListBuilder.create(RuntimeEnvironment.getApplication()).buildItems(DeviceListState.DISPLAY_DEVICES, devices);
		assertEquals(ListItemType.HEADER, rows.get(0).getType());
		assertEquals("This", rows.get(1).getPayload().loginUrl);
		assertEquals(ListItemType.HEADER, rows.get(2).getType());
		assertEquals("Newest", rows.get(3).getPayload().loginUrl);
		assertEquals("Middle", rows.get(4).getPayload().loginUrl);
		assertEquals("Old", rows.get(5).getPayload().loginUrl);
		// no other devices: no second header
		ArrayList<LoginInfo> alone = new ArrayList<LoginInfo>(Arrays.asList(device("This", "2012-01-01 10:00:00", true)));
		// One header plus the current device makes exactly two rows.
		assertEquals(2, DeviceListBuilder.create(RuntimeEnvironment.getApplication()).buildItems(DeviceListState.DISPLAY_DEVICES, alone).size());
	}
}
