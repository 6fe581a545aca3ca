/*
 * Tests registration at startup through LCCRegisterOnStartupActivity, and holds the shared helpers
 * the other connect tests use: library builds the library through LibraryBehindKeyCheck,
 * registeredWithStandInHotspot also registers ann and runs a full data update, and waitFor polls a
 * condition while advancing the main looper. The test first enters a wrong password and expects
 * the refusal dialog with no next screen, then the right one, expecting the main screen with the
 * same action, the network loaded and one device recorded.
 */
package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.wisp.model.LibraryBehindKeyCheck;
import app.wisp.model.RegistrationState;
import app.wisp.model.UpdateType;
import app.wisp.model.WisprLibrary;
import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RegisterOnStartupJobTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
	}

	/** The connect library as its key check leaves it (the library's test helper). */
	public static WisprLibrary library(Context context, AccountServer account, CaptivePortalGateway gateway) throws Exception {
		return LibraryBehindKeyCheck.open(context, account, gateway);
	}

	/** The library registered for ann, with the operator's "Stand-in Hotspot" loaded by a full update. */
	public static WisprLibrary registeredWithStandInHotspot(Context context, AccountServer account, CaptivePortalGateway gateway) throws Exception {
		// The network's second argument, 5, is the same as the operator's first, so the operator
		// is added before the network; the gateway credentials ann and pw belong to that operator.
		WisprLibrary library = library(context, account, gateway);
		account.addAccount("ann@example.org", "secret");
		account.addOperator(5, 9, "ann", "pw", "", "");
		account.putNetwork(1, 5, "Stand-in Hotspot", 100);
		gateway.openSession();
		library.register("ann@example.org", "secret");
		// The phase callback ignores every phase it is given.
		library.updateData(UpdateType.DUFull, phase -> { });
		return library;
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 600 rounds of 20 ms of looper time plus 20 ms of real sleep, at least twelve
		// seconds in all; it returns without failing when the condition never holds, so callers
		// assert afterwards.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// A final idle runs whatever the work that made the condition true posted last.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registersWithUserNameAndPasswordThenUpdatesAndOpensTheApp() throws Exception {
		WisprLibrary library = library(RuntimeEnvironment.getApplication(), account, gateway);
		account.addAccount("ann@example.org", "secret");
		account.addOperator(5, 9, "ann", "pw", "", "");
		account.putNetwork(1, 5, "Stand-in Hotspot", 100);
		gateway.openSession();
		// The launch action startupLaunchAction must be passed on to the main screen, as asserted
		// after a successful registration.
		LCCRegisterOnStartupActivity activity = Robolectric.buildActivity(LCCRegisterOnStartupActivity.class, new Intent("startupLaunchAction")).setup().get();

		((EditText) activity.findViewById(R.id.username_text_box)).setText("ann@example.org");
		((EditText) activity.findViewById(R.id.password_text_box)).setText("wrong");
		// The click starts registration off the main thread, so the refusal dialog is polled for
		// by its message.
		activity.findViewById(R.id.register_button).performClick();
		String refused = activity.getString(R.string.incorrect_password);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals(refused, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// A refused registration starts no screen.
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.password_text_box)).setText("secret");
		activity.findViewById(R.id.register_button).performClick();
		// peekNextStartedActivity leaves the intent in place for getNextStartedActivity on the
		// next line.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SideMenuContainerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("startupLaunchAction", next.getAction());
		assertEquals(RegistrationState.RSRegistered, library.getRegistrationState());
		// the first data update brought the account's networks
		assertTrue(library.isSupportedNetwork("Stand-in Hotspot"));
		// A successful registration records exactly one device for the account.
		assertEquals(1, account.deviceNames("ann@example.org").size());
	}
}
