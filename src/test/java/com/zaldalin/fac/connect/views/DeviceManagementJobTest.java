/*
 * Exercises device management against the stub servers in three cases. One lists and removes a
 * device, one makes a removal fail while offline, and one follows registration into the device
 * limit, frees a slot and resumes. The static library and waitFor wrappers forward to the startup
 * job test's helpers, so the other view tests in this package share one setup and one polling
 * loop. Removals go through remove(), which taps a row and confirms the dialog. Outcomes are
 * polled afterwards because the server calls finish asynchronously.
 */
package com.zaldalin.fac.connect.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.connect.LCCDeviceManagementActivity;
import com.zaldalin.fac.connect.RegisterOnStartupJobTest;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import app.wisp.model.RegistrationState;
import app.wisp.model.WisprLibrary;
import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DeviceManagementJobTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	/**
	 * Delegates to the startup test's helper, giving this package one shared way to build a
	 * library wired to both stubs.
	 */
	static WisprLibrary library(Context context, AccountServer account, CaptivePortalGateway gateway) throws Exception {
		return RegisterOnStartupJobTest.library(context, account, gateway);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		RegisterOnStartupJobTest.waitFor(done);
	}

	/** Taps the device row and confirms the removal. */
	private static void remove(LCCDeviceManagementFragment fragment, int row) throws InterruptedException {
		// Builds the row's view from the adapter and clicks it, which opens a confirmation dialog.
		// The positive button is pressed only once that dialog is showing.
		fragment.adapter.getView(row, null, fragment.listView).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Registers ann, adds her "Tablet" and opens device management once its four rows show. */
	private LCCDeviceManagementFragment openAnnsDevices() throws Exception {
		WisprLibrary library = library(RuntimeEnvironment.getApplication(), account, gateway);
		account.addAccount("ann@example.org", "secret");
		gateway.openSession();
		library.register("ann@example.org", "secret");
		// The tablet is added after registering, so the account holds this device and the tablet.
		// One header per group gives the four rows the wait below expects.
		account.addDevice("ann@example.org", "Tablet");
		LCCDeviceManagementActivity activity = Robolectric.buildActivity(LCCDeviceManagementActivity.class).setup().get();
		LCCDeviceManagementFragment fragment = (LCCDeviceManagementFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
		waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 4);
		return fragment;
	}

	@Test
	public void listsThisAccountsDevicesAndRemovesOne() throws Exception {
		LCCDeviceManagementFragment fragment = openAnnsDevices();
		// Row 1 is this device under the first header; row 3 is the tablet under the second.
		assertTrue(fragment.adapter.getItem(1).getPayload().success);
		assertEquals("Tablet", fragment.adapter.getItem(3).getPayload().loginUrl);

		remove(fragment, 3);
		// Removing the tablet leaves one header and this device, two rows, and the server keeps a
		// single device name.
		waitFor(() -> fragment.adapter.getCount() == 2);
		assertEquals(2, fragment.adapter.getCount());
		assertEquals(1, account.deviceNames("ann@example.org").size());
	}

	@Test
	public void failedRemovalSaysWhyAndFreesTheScreen() throws Exception {
		LCCDeviceManagementFragment fragment = openAnnsDevices();

		// Closing the gateway session before the removal makes the request fail, so the dialog
		// shows the no-connection message instead.
		gateway.closeSession();
		remove(fragment, 3);
		String offline = fragment.getString(R.string.internet_conenction_unavailable);
		waitFor(() -> offline.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals(offline, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// After the failure the progress text must be hidden, leaving the screen usable.
		assertFalse(fragment.getView().findViewById(R.id.progress_text).isShown());
	}

	@Test
	public void deviceLimitAtRegistrationIsFreedWithUserNameAndPassword() throws Exception {
		WisprLibrary library = library(RuntimeEnvironment.getApplication(), account, gateway);
		account.addAccount("ann@example.org", "secret");
		// With a limit of one and the tablet already on the account, registering from the connect
		// screen is refused with the maximum-devices message.
		account.setMaxDevices(1);
		account.addDevice("ann@example.org", "Tablet");
		gateway.openSession();
		// registration in the connect screen meets the limit; OK opens device management
		SideMenuContainerActivity side = Robolectric.buildActivity(SideMenuContainerActivity.class).setup().get();
		side.showConnect();
		waitFor(() -> ConnectJobTest.container(side) != null);
		ConnectContainerFragment container = ConnectJobTest.container(side);
		waitFor(() -> container.registrationFragment != null && container.registrationFragment.usernameBox != null);
		container.registrationFragment.usernameBox.setText("ann@example.org");
		container.registrationFragment.passwordBox.setText("secret");
		container.registrationFragment.registerText.performClick();
		String limit = side.getString(R.string.max_devices_registered);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& limit.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing OK starts device management for a result. Robolectric only records that start,
		// so the intent is taken and used to build the real activity below.
		waitFor(() -> shadowOf(side).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(side).getNextStartedActivityForResult().intent;

		LCCDeviceManagementActivity activity = Robolectric.buildActivity(LCCDeviceManagementActivity.class, intent).setup().get();
		LCCDeviceManagementFragment fragment = (LCCDeviceManagementFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
		// This device is not registered yet, so the list holds only a header and the tablet: two
		// rows.
		waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 2);
		assertEquals("Tablet", fragment.adapter.getItem(1).getPayload().loginUrl);

		remove(fragment, 1);
		// The wait covers both the server side, where no device is left, and the fragment's own
		// pending flag, so the back press comes after the removal has settled.
		waitFor(() -> account.deviceNames("ann@example.org").isEmpty() && !fragment.finishPending);
		assertTrue(account.deviceNames("ann@example.org").isEmpty());
		// back: the registration goes on with the typed credentials
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// The activity sets 8235 as its result on back. Handing that code and the same intent to
		// the side-menu activity resumes the registration with the typed credentials, ending in
		// the connect fragment and a registered library.
		assertEquals(8235, shadowOf(activity).getResultCode());
		shadowOf(side).receiveResult(intent, 8235, null);
		waitFor(() -> container.connectFragment != null);
		assertEquals(RegistrationState.RSRegistered, library.getRegistrationState());
	}
}
