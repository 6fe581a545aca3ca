/*
 * Builds a WisprLibrary for tests without running its constructor, fills in by hand the fields the
 * constructor would set, creates its database, empties stored data and installs the object as the
 * client LccLibraryProvider hands out. open first points every connect.endpoint system property at
 * the given AccountServer or CaptivePortalGateway and puts the device on Wi-Fi, so the library
 * sees those values from its first use. wifi can also be called on its own to change the network
 * state later. set is the reflection helper for private fields.
 */
package app.wisp.model;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.logging.facade.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.wispr.api.WisprDataStore;
import sdk.connection.ConnectionChecker;
import stubs.connect.AccountServer;
import stubs.connect.CaptivePortalGateway;
import wispr.update.UpdateManager;

/**
 * Test helper: the library as its constructor leaves it after the API-key check (which no test
 * passes), handed to the holder the app reads; the device on a connected Wi-Fi network; the
 * library's endpoints pointed at the stand-in servers.
 */
public final class LibraryBehindKeyCheck {

	/**
	 * The endpoint properties are set before anything else touches the library: register, status,
	 * update, devices, reports and logs go to the account server, check and probe to the gateway.
	 */
	public static WisprLibrary open(Context context, AccountServer account, CaptivePortalGateway gateway) throws Exception {
		System.setProperty("connect.endpoint.register", account.url("/register"));
		System.setProperty("connect.endpoint.status", account.url("/status"));
		System.setProperty("connect.endpoint.update", account.url("/update"));
		System.setProperty("connect.endpoint.devices", account.url("/devices"));
		System.setProperty("connect.endpoint.reports", account.url("/reports"));
		System.setProperty("connect.endpoint.logs", account.url("/logs"));
		System.setProperty("connect.endpoint.check", gateway.url("/check"));
		System.setProperty("connect.endpoint.probe", gateway.url("/probe"));
		wifi(context, "Stand-in Hotspot");

		// Unsafe.allocateInstance returns an object with every field at its default and no
		// constructor run, so every field the later calls need has to be set by hand below.
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		WisprLibrary library = (WisprLibrary) unsafe.getClass().getMethod("allocateInstance", Class.class)
				.invoke(unsafe, WisprLibrary.class);
		library.tag = "LCCLibrary";
		library.context = context;
		// logger is static, so this assignment applies to every WisprLibrary instance.
		WisprLibrary.logger = Logger.getInstance(context);
		set(library, "serviceId", "1");
		app.session.SessionState.getInstance().setSessionId(1);
		// ensureDatabase is private, so it is called by reflection, and a false result stops the
		// setup because the steps after it use the database.
		Method ensureDatabase = WisprLibrary.class.getDeclaredMethod("ensureDatabase");
		ensureDatabase.setAccessible(true);
		if (!(Boolean) ensureDatabase.invoke(library)) {
			throw new IllegalStateException("database not created");
		}
		set(library, "connectivity", new ConnectionChecker(context));
		// the database singletons outlive a test: start each test with empty tables
		WisprDataStore store = WisprDataStore.getInstance(context);
		store.clearSettings();
		store.hasChannels();
		store.hasTracks();
		new UpdateManager(context).clearAllData();

		// The provider keeps its client in a static field; once that field holds this library, the
		// value returned below is whatever getClient gives back for it.
		Field client = LccLibraryProvider.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, library);
		return LccLibraryProvider.getClient(context);
	}

	/** Connects the device to a Wi-Fi network with the given SSID, or to none (null). */
	static void wifi(Context context, String ssid) {
		// A null ssid clears the active network so the device reads as offline; otherwise a
		// connected TYPE_WIFI network is reported.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ssid == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		if (ssid != null) {
			// The connection info carries the SSID the connect code reads, plus a fixed BSSID.
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setSSID(ssid);
			shadowOf(info).setBSSID("02:00:00:00:00:01");
			shadowOf(wm).setConnectionInfo(info);
		}
	}

	/**
	 * getDeclaredField searches only the runtime class, so a field declared in a superclass is not
	 * found and NoSuchFieldException propagates to the caller.
	 */
	private static void set(Object target, String name, Object value) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}
}
