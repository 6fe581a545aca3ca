/*
 * Walks one user through the connect screen: register from the registration fragment, then connect
 * through the visible button and disconnect again. The connect step follows the gateway closing
 * its session and a connectivity broadcast. Each step waits on the shared ConnectSession button
 * state, then checks the fragment's labels against the string resources that state implies.
 * container() is also used by the other job tests in this package to find the connect screen
 * inside the side-menu activity.
 */
package com.zaldalin.fac.connect.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.wisp.model.RegistrationState;
import app.wisp.model.WisprLibrary;
import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ConnectJobTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	/** The connect screen the side menu shows. */
	static ConnectContainerFragment container(SideMenuContainerActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ConnectContainerFragment) {
				return (ConnectContainerFragment) fragment;
			}
		}
		return null;
	}

	@Test
	public void connectsToTheHotspotAndDisconnectsFromTheConnectScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WisprLibrary library = DeviceManagementJobTest.library(context, account, gateway);
		account.addAccount("ann@example.org", "secret");
		account.addOperator(5, 9, "ann", "pw", "", "");
		account.putNetwork(1, 5, "Stand-in Hotspot", 100);
		// The gateway gets the same operator user and password that were seeded on the account
		// server, so the later login through the portal can put the device online.
		gateway.addAccount("ann", "pw");
		gateway.openSession();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);

		// registration in the connect screen, then the first data update
		SideMenuContainerActivity activity = Robolectric.buildActivity(SideMenuContainerActivity.class).setup().get();
		activity.showConnect();
		DeviceManagementJobTest.waitFor(() -> container(activity) != null);
		ConnectContainerFragment container = container(activity);
		ConnectContainerFragment shown = container;
		// The username box exists only after the registration fragment's view is built, so both
		// must be non-null before any text is typed.
		DeviceManagementJobTest.waitFor(() -> shown.registrationFragment != null && shown.registrationFragment.usernameBox != null);
		shown.registrationFragment.usernameBox.setText("ann@example.org");
		shown.registrationFragment.passwordBox.setText("secret");
		shown.registrationFragment.registerText.performClick();
		// The connect fragment appears only after registration succeeds, which the next two
		// assertions confirm through the library.
		DeviceManagementJobTest.waitFor(() -> shown.connectFragment != null);
		assertEquals(RegistrationState.RSRegistered, library.getRegistrationState());
		assertTrue(library.isSupportedNetwork("Stand-in Hotspot"));

		// the hotspot wants a login: the screen offers to connect
		gateway.closeSession();
		// Closing the session makes the gateway demand a login again. The broadcast has the app
		// recheck the connection, which should move the button to CAN_CONNECT.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		DeviceManagementJobTest.waitFor(() -> ConnectSession.getButtonState() == ConnectButtonState.CAN_CONNECT);
		LCCConnectFragment connect = container.connectFragment;
		// The labels are filled after the state changes, so the test waits for non-empty button
		// text before comparing strings.
		DeviceManagementJobTest.waitFor(() -> connect.connectButton.getText().length() > 0);
		assertEquals("Stand-in Hotspot", connect.ssidText.getText().toString());
		assertEquals(context.getString(R.string.connect_connect), connect.connectButton.getText().toString());
		assertEquals(context.getString(R.string.disconnected), connect.networkStatusDescription.getText().toString());

		// the visible Connect button is the bound one
		((View) connect.connectButton.getParent()).performClick();
		// Clicking the button's parent view logs in through the gateway. The state then reaches
		// CAN_DISCONNECT, the gateway reports the device online, and the labels switch to the
		// connected texts.
		DeviceManagementJobTest.waitFor(() -> ConnectSession.getButtonState() == ConnectButtonState.CAN_DISCONNECT);
		assertTrue(gateway.isOnline());
		assertEquals(context.getString(R.string.connect_disconnect), connect.connectButton.getText().toString());
		assertEquals(context.getString(R.string.connected), connect.networkStatusDescription.getText().toString());

		// The network selection button ends the session here: the state returns to CAN_CONNECT and
		// the gateway goes offline.
		connect.networkSelectionButton.performClick();
		DeviceManagementJobTest.waitFor(() -> ConnectSession.getButtonState() == ConnectButtonState.CAN_CONNECT);
		assertFalse(gateway.isOnline());
		assertEquals(context.getString(R.string.connect_connect), connect.connectButton.getText().toString());
	}
}
