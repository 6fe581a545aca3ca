/*
 * Drives the connect screen end to end against the stub account server and captive portal gateway.
 * It covers three cases: a forced data update that runs once its dialog is accepted, a device the
 * server stops authorising, and the submit-logs form. Each test builds the side-menu activity
 * after registered() has registered the test account, then polls with the shared waitFor helper
 * because the outcomes arrive asynchronously. Both stubs are instance fields, so each test gets
 * fresh ones, and tearDown stops them after every test.
 */
package com.zaldalin.fac.connect.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.wisp.model.RegistrationState;
import app.wisp.model.WisprLibrary;
import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AccountJobsTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	/**
	 * Seeds the account server with one account, one operator and one network named after the
	 * hotspot, opens the gateway session, and only then registers. Every test therefore starts
	 * from a registered library whose supported networks include the hotspot checked later.
	 */
	private WisprLibrary registered(Context context) throws Exception {
		WisprLibrary library = DeviceManagementJobTest.library(context, account, gateway);
		account.addAccount("ann@example.org", "secret");
		account.addOperator(5, 9, "ann", "pw", "", "");
		account.putNetwork(1, 5, "Stand-in Hotspot", 100);
		gateway.openSession();
		library.register("ann@example.org", "secret");
		return library;
	}

	/**
	 * Opening the connect screen adds its fragment asynchronously, so this polls until container()
	 * finds it and then looks it up again to return it.
	 */
	private static ConnectContainerFragment connectScreen(SideMenuContainerActivity activity) throws InterruptedException {
		activity.showConnect();
		DeviceManagementJobTest.waitFor(() -> ConnectJobTest.container(activity) != null);
		return ConnectJobTest.container(activity);
	}

	/**
	 * Checks for a dialog before reading its shadowed message. String.valueOf turns a null message
	 * into the text "null", so a dialog without a message never matches a real resource string.
	 */
	private static boolean dialogSays(String message) {
		return ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void forcedDataUpgradeRunsFromTheConnectScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WisprLibrary library = registered(context);
		// The force flag is set before the activity is built, so the connect screen meets it when
		// it first opens and shows the must-update dialog.
		SettingsManager.getInstance(context).setShouldForceLccUpdate(context, true);
		SideMenuContainerActivity activity = Robolectric.buildActivity(SideMenuContainerActivity.class).setup().get();
		connectScreen(activity);
		String upgrade = context.getString(R.string.upgraded_must_update);
		DeviceManagementJobTest.waitFor(() -> dialogSays(upgrade));
		// Accepting the dialog starts the update, so the wait needs both the flag cleared and no
		// download still running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DeviceManagementJobTest.waitFor(() -> !SettingsManager.getInstance(context).isShouldForceLccUpdate() && !ConnectSession.isDownloading());
		assertFalse(SettingsManager.getInstance(context).isShouldForceLccUpdate());
		assertFalse(ConnectSession.isDownloading());
		// The hotspot network is still known as supported once the updated data is in place.
		assertTrue(library.isSupportedNetwork("Stand-in Hotspot"));
	}

	@Test
	public void deviceTheServerNoLongerAuthorisesIsToldSo() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WisprLibrary library = registered(context);
		SideMenuContainerActivity activity = Robolectric.buildActivity(SideMenuContainerActivity.class).setup().get();
		ConnectContainerFragment container = connectScreen(activity);
		DeviceManagementJobTest.waitFor(() -> container.registrationFragment != null);
		// Authorisation is withdrawn only after the registration fragment exists.
		// showConnectScreen then has the screen recheck, which brings up the deauthorised dialog.
		account.setAuthorised(false);
		container.showConnectScreen();
		String told = context.getString(R.string.device_was_deauthorised_from_server);
		DeviceManagementJobTest.waitFor(() -> dialogSays(told));
		assertTrue(dialogSays(told));
		// getRegistrationState can throw, so the poll counts a failure as not done yet instead of
		// ending the wait with an exception.
		DeviceManagementJobTest.waitFor(() -> {
			try {
				return library.getRegistrationState() == RegistrationState.RSNotRegistered;
			} catch (Exception e) {
				return false;
			}
		});
		assertEquals(RegistrationState.RSNotRegistered, library.getRegistrationState());
	}

	@Test
	public void submitsLogs() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		registered(context);
		SideMenuContainerActivity activity = Robolectric.buildActivity(SideMenuContainerActivity.class).setup().get();
		// The logs dialog is shown directly on the activity's fragment manager. Its text boxes
		// exist only once its view is created, hence the wait on emailBox before typing.
		LCCSubmitLogs logs = new LCCSubmitLogs();
		logs.show(activity.getSupportFragmentManager(), "LCCSubmitLogs");
		DeviceManagementJobTest.waitFor(() -> logs.emailBox != null);
		logs.emailBox.setText("ann@example.org");
		logs.locationBox.setText("Main Street");
		logs.descriptionBox.setText("No login page");
		logs.getView().findViewById(R.id.submit_logs).performClick();
		String sent = context.getString(R.string.logs_have_been_successfully_submitted_to_our_servers_);
		DeviceManagementJobTest.waitFor(() -> dialogSays(sent));
		assertTrue(dialogSays(sent));
		// The server keeps each submitted form as a map of field names. The first form must carry
		// the three typed values under these keys.
		Map<String, String> form = account.logs().get(0);
		assertEquals("ann@example.org", form.get("userEmailAddress"));
		assertEquals("No login page", form.get("description"));
		assertEquals("Main Street", form.get("userLocationDescription"));
	}
}
