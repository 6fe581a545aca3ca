/*
 * Tests the product query and the network-data update started from the settings screen, with a
 * registered library and local servers. A Robolectric shadow of Resources makes product_query_url
 * return the address of whichever ProductQueryServer the test picks, so one test can move between
 * a server with a current pass, one with an expired pass and no server at all. The last test runs
 * DataDownloadTask directly with no listener and the owner marked busy.
 */
package com.zaldalin.fac.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.cablevision.optimum.hsf.R;
import com.zaldalin.fac.connect.registration.AuthCodeProvider;
import com.zaldalin.fac.settings.SettingsActivity;
import com.zaldalin.fac.settings.views.SettingsFragment;
import com.zaldalin.fac.utils.fragments.FragmentFactory;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import app.wisp.model.WisprLibrary;
import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;
import stubs.connect.ProductQueryServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, shadows = ProductAndDataUpdateJobsTest.ProductQueryUrl.class)
public class ProductAndDataUpdateJobsTest {
	private final AccountServer account = new AccountServer();
	private final CaptivePortalGateway gateway = new CaptivePortalGateway();
	private final ProductQueryServer products = new ProductQueryServer();
	/**
	 * A second server holds only the expired pass, so switching url changes the answer without
	 * editing the first.
	 */
	private final ProductQueryServer expired = new ProductQueryServer();

	/** Hands the stand-in's address to the string resource product_query_url. */
	@Implements(Resources.class)
	public static class ProductQueryUrl extends ShadowResources {
		/**
		 * Static, so the value a test assigns applies to every Resources instance; while it is
		 * null the real string is returned.
		 */
		static String url;
		@RealObject Resources resources;

		@Implementation
		protected String getString(int id) {
			if (id == R.string.product_query_url && url != null) {
				return url;
			}
			// The reflector with @Direct calls the real Resources.getString and skips this shadow,
			// so the call does not come back here.
			return reflector(Real.class, resources).getString(id);
		}

		@ForType(Resources.class)
		interface Real {
			@Direct
			String getString(int id);
		}
	}

	@After
	public void tearDown() {
		account.stop();
		gateway.stop();
		products.stop();
		expired.stop();
	}

	/**
	 * The same setup as registeredWithStandInHotspot but without the full data update, so the
	 * network is not supported until a test runs one.
	 */
	private WisprLibrary registered(Context context) throws Exception {
		WisprLibrary library = RegisterOnStartupJobTest.library(context, account, gateway);
		account.addAccount("ann@example.org", "secret");
		account.addOperator(5, 9, "ann", "pw", "", "");
		account.putNetwork(1, 5, "Stand-in Hotspot", 100);
		gateway.openSession();
		library.register("ann@example.org", "secret");
		return library;
	}

	private static DialogFragment dialog(FragmentManager manager, String tag) {
		return (DialogFragment) manager.findFragmentByTag(tag);
	}

	@Test
	public void productInformationExpiryAndFailure() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		registered(context);
		// Times are seconds since the epoch: the current pass began an hour ago (now - 3600) and
		// ends a day from now (now + 86400); the expired one ended 60 seconds ago.
		long now = System.currentTimeMillis() / 1000;
		// Products are stored under this device's auth code, so the query from this device finds
		// them.
		String authCode = AuthCodeProvider.getAuthCode(context);
		products.addProduct(authCode, "Day pass", now - 3600, now + 86400, 0, 0);
		ProductQueryUrl.url = products.url();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		FragmentManager manager = activity.getSupportFragmentManager();
		// The settings activity holds the query manager as a fragment tagged
		// LCCProductQueryManager.
		LCCProductQueryManager query = (LCCProductQueryManager) manager.findFragmentByTag("LCCProductQueryManager");

		query.queryProduct(true);
		RegisterOnStartupJobTest.waitFor(() -> dialog(manager, "ProductInfoDialog") != null);
		assertNotNull(dialog(manager, "ProductInfoDialog"));
		// The server records the locale each query sent; the first must be the default locale's
		// string.
		assertEquals(java.util.Locale.getDefault().toString(), products.locales.get(0));
		dialog(manager, "ProductInfoDialog").dismiss();

		// the pass has ended: the answer says expired
		expired.addProduct(authCode, "Day pass", now - 86400, now - 60, 0, 0);
		ProductQueryUrl.url = expired.url();
		// The previous query must have finished before another is started.
		RegisterOnStartupJobTest.waitFor(() -> !query.queryInProgress);
		query.queryProduct(true);
		RegisterOnStartupJobTest.waitFor(() -> dialog(manager, "ProductQueryFailureDialog") != null);
		// The product_expiry argument marks this failure as an expired pass.
		assertTrue(dialog(manager, "ProductQueryFailureDialog").getArguments().getBoolean("product_expiry"));
		dialog(manager, "ProductQueryFailureDialog").dismiss();
		// Waiting for the dismissal to complete means the next lookup finds the new dialog and not
		// this one.
		RegisterOnStartupJobTest.waitFor(() -> dialog(manager, "ProductQueryFailureDialog") == null);

		// no answer: the stored information is used and its failure is shown
		expired.stop();
		query.queryProduct(true);
		RegisterOnStartupJobTest.waitFor(() -> dialog(manager, "ProductQueryFailureDialog") != null);
		assertTrue(dialog(manager, "ProductQueryFailureDialog") != null);
	}

	@Test
	public void networkDataUpdateFromSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WisprLibrary library = registered(context);
		// The connection check must report connected before the update is started.
		AsyncConnectionCheck.getInstance(context).startCheck();
		RegisterOnStartupJobTest.waitFor(() -> AsyncConnectionCheck.getInstance(context).isStateConnected());
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		SettingsFragment settings = FragmentFactory.getInstance().getSettingsFragment();
		// Before the update the hotspot is not yet a supported network.
		assertFalse(library.isSupportedNetwork("Stand-in Hotspot"));

		settings.startDatasetUpdate();
		// isUpdating is still true right after the call, so the update runs in the background and
		// is polled below.
		assertTrue(SyncManager.isUpdating());
		RegisterOnStartupJobTest.waitFor(() -> !SyncManager.isUpdating());
		assertFalse(SyncManager.isUpdating());
		assertTrue(library.isSupportedNetwork("Stand-in Hotspot"));
	}

	@Test
	public void dataUpdateWhoseSettingsScreenLeftBeforeItBeganEndsCleanly() {
		// A null listener and a busy ConnectOwner set up an update whose settings screen is gone;
		// performDownload runs on the test thread and must leave isUpdating false.
		SyncManager sync = SyncManager.getInstance();
		sync.setListener(null);
		ConnectOwner.setBusy(true);
		new DataDownloadTask(sync).performDownload();
		assertFalse(SyncManager.isUpdating());
	}
}
