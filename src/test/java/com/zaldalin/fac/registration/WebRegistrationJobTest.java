/*
 * Drives the web registration launcher from a live network-selection activity. It checks that the
 * launcher starts out needing registration, and that starting registration here shows the
 * no-connection message instead of opening a view intent. It then checks that only the result
 * string "SUCCESS" clears the need to register and shows the registered message.
 */
package com.zaldalin.fac.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.connect.LCCNetworkSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WebRegistrationJobTest {

	@Test
	public void webFormResultMarksTheCustomerRegistered() {
		LCCNetworkSelectionActivity activity = Robolectric.buildActivity(LCCNetworkSelectionActivity.class).setup().get();
		WebRegistrationLauncher launcher = new WebRegistrationLauncher(activity);
		assertTrue(launcher.needsRegistration());

		// offline: no browser, a message instead
		launcher.startRegistration();
		assertEquals(activity.getString(R.string.error_message_no_internet_connection_available),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		// The activity may have started nothing or some other intent; the check only rules out a
		// browser view intent.
		assertTrue(browser == null || !Intent.ACTION_VIEW.equals(browser.getAction()));

		// A result other than "SUCCESS" leaves the launcher still needing registration.
		launcher.handleRegistrationResult("failed");
		assertTrue(launcher.needsRegistration());
		launcher.handleRegistrationResult("SUCCESS");
		assertFalse(launcher.needsRegistration());
		assertEquals(activity.getString(R.string.device_registered_text),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}
}
