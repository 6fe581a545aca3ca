/*
 * Holds connect state that must outlive the fragments, in static fields with plain getters and
 * setters and no synchronisation. The single instance serves only to start a registration.
 * register stores the credentials and marks the session as in progress. It then wraps the
 * registration form and the connect container in a RegistrationOwner, whose Host and Screen
 * adapters turn the task's reports into calls on those fragments. Finally it runs RegistrationTask
 * in the background.
 */
package com.zaldalin.fac.connect;

import android.app.Activity;

import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.connect.views.ConnectContainerFragment;
import com.zaldalin.fac.connect.views.LCCRegistrationFragment;
import com.zaldalin.fac.connect.views.WifiScanState;

import app.wisp.model.WisprLibrary;

/**
 * Connect state that outlives the fragments: typed credentials, progress shown, the running
 * operation and the flow flags the container saves in onPause and reads back in onResume.
 */
public class ConnectSession {

	/**
	 * Has no state of its own; every field is static, so all callers read and write the same
	 * values.
	 */
	private static final ConnectSession instance = new ConnectSession();

	/**
	 * Stays LOADING until some caller sets another state.
	 */
	private static ConnectButtonState buttonState = ConnectButtonState.LOADING;
	/**
	 * The credential strings start as "" and not null. The saved pair has setters but no getters
	 * here.
	 */
	private static String username = "", password = "", savedUsername = "", savedPassword = "";
	/**
	 * All of these flags start false.
	 */
	private static boolean progressShowing, inProgress, updating, downloading, connecting, registering;
	private static boolean networkSelectionShown, registrationPending, unregistering, reconnectFlag;
	/**
	 * Both stay null until set.
	 */
	private static String progressMessage, statusText;
	private static WifiScanState savedWifiState;
	private static boolean savedConnectPending;
	private static boolean pendingConnect;
	private static String pendingSsid;

	public static ConnectSession getInstance() {
		return instance;
	}

	/**
	 * Registers with the given credentials in the background; the form and the container show the
	 * progress and the result.
	 */
	public void register(final LCCRegistrationFragment fragment, final ConnectContainerFragment container, String u, String p) {
		// The credentials go into the session before the task starts, so a screen that is
		// recreated mid-task can read them back.
		setUsername(u);
		setPassword(p);
		// Nothing in register clears this flag again.
		setInProgress(true);
		RegistrationOwner owner = new RegistrationOwner(fragment, container);
		// The application context keeps the task from holding the activity. fragment.getActivity()
		// must be non-null here, or this line throws.
		owner.context = fragment.getActivity().getApplicationContext();
		owner.tag = "LCCRegistration";
		owner.username = u;
		owner.password = p;
		// execute runs the task asynchronously, so register returns at once.
		new RegistrationTask(owner).execute();
	}

	/**
	 * Maps the task-facing Host and Screen interfaces onto the concrete fragments, so the task
	 * needs no fragment types. getDownloadScreen keeps the base null.
	 */
	static class RegistrationOwner extends ConnectOwner {
		final Host host;
		final Screen screen;

		RegistrationOwner(final LCCRegistrationFragment fragment, final ConnectContainerFragment container) {
			host = new Host() {
				public WisprLibrary getLibrary() { return container.getDeviceSettings(); }
				public void setRegistered(boolean registered) { container.setRegistered(registered); }
				public void showProgress(String message) { container.showConnecting(message); }
				// Ignores the argument: it always reports onConnectFinished(false) to the
				// container.
				public void setEnabled(boolean enabled) { container.onConnectFinished(false); }
				public Activity getActivity() { return container.getActivity(); }
				public String getString(int resId) { return container.getString(resId); }
			};
			screen = new Screen() {
				public void showFailure() { fragment.showRegistrationFailed(); }
				public void showRegistrationError() { fragment.onRegistrationFinished(); }
				public void showConnectionError() { fragment.onNoInternet(); }
				// A device limit both ends the form's registration state and reports an empty
				// connection result to the container.
				public void showDeviceLimit() { fragment.onRegistrationFinished(); container.onConnectionResult(null, null); }
				public void finishRegistration() { fragment.onRegistrationSuccess(); }
				public void showNotAuthorised() { fragment.returnToConnect(); }
			};
		}

		@Override
		Host getFragment() {
			return host;
		}

		@Override
		Screen getScreen() {
			return screen;
		}
	}

	public static ConnectButtonState getButtonState() { return buttonState; }
	public static void setButtonState(ConnectButtonState s) { buttonState = s; }

	public static String getUsername() { return username; }
	public static void setUsername(String u) { username = u; }
	public static String getPassword() { return password; }
	public static void setPassword(String p) { password = p; }
	public static void setSavedUsername(String u) { savedUsername = u; }
	public static void setSavedPassword(String p) { savedPassword = p; }

	public static boolean isProgressShowing() { return progressShowing; }
	public static void setProgressShowing(boolean b) { progressShowing = b; }
	public static String getProgressMessage() { return progressMessage; }
	public static void setProgressMessage(String m) { progressMessage = m; }
	/**
	 * Sets both values together, so the visibility flag and the message are changed in one call.
	 */
	public static void setProgress(boolean showing, String message) {
		progressShowing = showing;
		progressMessage = message;
	}

	public static boolean isActive() { return inProgress; }
	public static void setInProgress(boolean b) { inProgress = b; }
	/**
	 * Returns the status text set by setStatusText.
	 */
	public static String getSessionInfo() { return statusText; }
	public static void setStatusText(String s) { statusText = s; }
	public static void setUpdating(boolean b) { updating = b; }

	public static boolean isDownloading() { return downloading; }
	public static void setDownloading(boolean b) { downloading = b; }
	public static boolean isConnecting() { return connecting; }
	public static void setConnecting(boolean b) { connecting = b; }
	public static boolean isRegistering() { return registering; }
	public static void setRegistering(boolean b) { registering = b; }
	public static boolean isNetworkSelectionShown() { return networkSelectionShown; }
	public static void setNetworkSelectionShown(boolean b) { networkSelectionShown = b; }
	public static boolean isRegistrationPending() { return registrationPending; }
	public static void setRegistrationPending(boolean b) { registrationPending = b; }
	public static boolean isUnregistering() { return unregistering; }
	public static void setUnregistering(boolean b) { unregistering = b; }
	public static boolean isReconnectFlag() { return reconnectFlag; }
	public static void setReconnectFlag(boolean b) { reconnectFlag = b; }

	public static void saveWifiState(WifiScanState s) { savedWifiState = s; }
	public static WifiScanState getSavedWifiState() { return savedWifiState; }
	public static void saveConnectPending(boolean b) { savedConnectPending = b; }
	public static boolean getSavedConnectPending() { return savedConnectPending; }

	/**
	 * Marks (or clears) a network the user joined in network selection, to be connected to when
	 * the connect screen shows again.
	 */
	public static void setConnectedNetwork(boolean pending, String ssid) {
		// The flag and the SSID are stored separately, so clearing needs pending false; the SSID
		// is kept as given.
		pendingConnect = pending;
		pendingSsid = ssid;
	}
	public static boolean hasPendingConnect() { return pendingConnect; }
	public static String getPendingSsid() { return pendingSsid; }
}
