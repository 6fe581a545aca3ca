/*
 * Shows the connect screen: the current Wi-Fi network and a connect button whose state comes from
 * a connection check, with a fade from a spinner to the network details. onResume either connects
 * to a pending network from ConnectSession or starts the checks, and it registers a connectivity
 * receiver and a repeating timer; onPause tears both down. Every button state change goes through
 * setConnectionState, which stores the state and rebuilds the ConnectSettings model, redrawing
 * only when that model changes. Connect and disconnect run through ConnectionAuthenticator and set
 * static in-progress flags that make reconnect skip its check. The fragment must be a child of
 * ConnectContainerFragment.
 */
package com.zaldalin.fac.connect.views;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.ConnectActions;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.ConnectStateFactory;
import com.zaldalin.fac.connect.ConnectionAuthenticator;
import com.zaldalin.fac.connect.ConnectionFailureHandler;
import com.zaldalin.fac.connect.DeltaUpdateChecker;
import com.zaldalin.fac.connect.LCCProductQueryManager;
import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.connect.models.ConnectSettings;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.cablevision.optimum.hsf.R;
import app.wisp.model.ConnectionState2;

import java.util.Timer;

public class LCCConnectFragment extends BaseConnectFragment {

	/**
	 * Static, so every instance shares these flags. connect, disconnect and a pending connect in
	 * onResume set them, and reconnect checks them.
	 */
	static boolean connectInProgress = false, disconnectInProgress = false;


	@Override
	public ConnectContainerFragment getConnectContainer() {
		// The cast fails unless the parent is a ConnectContainerFragment, and the result is null
		// when this fragment is not nested.
		return (ConnectContainerFragment) getParentFragment();
	}

	public void runBackgroundCheck() {
		// Starts a new thread on each call.
		new Thread(new ConnectRunnable(this)).start();
	}

	public void showProductExpiryDialog() {

		if(getActivity()!=null  ) {

			// Uses the activity's manager, not the container's child manager, so the tag lookup
			// finds a dialog shown from any screen.
			FragmentManager fm = getActivity().getSupportFragmentManager();

			// if we have already shown this message, don't create new object
			LCCProductFailureDialogFragment existingFragment = (LCCProductFailureDialogFragment) fm.findFragmentByTag("ProductQueryExpiryDialog");
			if(existingFragment == null) {
				LCCProductFailureDialogFragment alert = new LCCProductFailureDialogFragment();
				Bundle b = new Bundle();
				b.putBoolean("product_expiry", true);
				alert.setArguments(b);
				alert.show(fm, "ProductQueryExpiryDialog");
			}

		}
	}

	public boolean isConnectedDevice() {
		// Always false, so the container's handleBackPress never consumes back while this screen
		// is up.
		return false;
	}

	ImageView networkStatusIcon, signalIcon;
	FrameLayout networkSelectionButton;

	ValueAnimator alphaAnimator;
	View networkInformationView, loadingSpinner;

	private int shortAnimDuration, mediumAnimDuration;
	public boolean attachedToContainer = false;
	public boolean isResumed = false;
	public boolean isPaused = false;
	/**
	 * Null until the first state view update; toggleConnection ignores taps until then.
	 */
	ConnectSettings connectSettings = null;

	ConnectButtonState connectionState = ConnectButtonState.LOADING;

	boolean pendingConnect = false;
	/**
	 * Set by the container from the registration's data update result; false makes onResume show a
	 * one-time message.
	 */
	boolean registrationSucceeded = true;

	void setConnectionState(ConnectButtonState connectionState2) {
		connectionState = connectionState2;
		ConnectSession.setButtonState(connectionState2);
		// The state is stored and mirrored to ConnectSession before the view update, so an
		// exception in the update is only printed and does not lose the state.
		try {
			updateStateView(connectionState2);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The model is built from the connectionState field, which setConnectionState has just set to
	 * the same value. ConnectSettings.equals decides whether anything is redrawn, so repeating a
	 * state costs no UI work.
	 */
	private void updateStateView(ConnectButtonState connectionState) {

		// Get the correct settings object for the generic state
		ConnectSettings newSettings = ConnectStateFactory.create((BaseActivity) getActivity()).buildModel(
				this.connectionState,
				networkName,
				getActivity());

		// Just return if the settings are the same
		if (newSettings.equals(connectSettings)) {
			return;
		}

		// otherwise, update the connect settings and refresh the UI
		connectSettings = newSettings;

		// The Thread is used only as a Runnable; runOnUiThread calls its run, which executes
		// StateUpdateRunnable on the UI thread without starting a thread.
		getActivity().runOnUiThread(new Thread(new StateUpdateRunnable(this, connectionState)));

	}

	Activity hostActivity;
	final void connect(String ssid) {

		hostActivity = getActivity();

		// Update local flags and session info
		if (connectionState == ConnectButtonState.CAN_CONNECT_WARN) {
			// A warning carries over into the connecting state: CAN_CONNECT_WARN becomes
			// CONNECTING_WARN, and any other state becomes CONNECTING.
			setConnectionState(ConnectButtonState.CONNECTING_WARN);
		} else {
			setConnectionState(ConnectButtonState.CONNECTING);
		}
		// Set before authentication starts, so reconnect skips its check during the attempt.
		connectInProgress = true;

		// Authenticate against the server
		ConnectionAuthenticator.getInstance(getActivity()).authenticate(ssid, true, new ConnectAuthListener(this));

	}

	final void disconnect(String ssid) {

		hostActivity = getActivity();

		// Disconnecting shows its state and sets its static flag before deauthentication starts,
		// for the same reason.
		setConnectionState(ConnectButtonState.DISCONNECTING);
		disconnectInProgress = true;

		Log.d("LCCConnectFragment", "Calling performDeauthenticateWithNetwork");
		ConnectionAuthenticator.getInstance(getActivity()).deauthenticate(ssid, true, new DeauthListener(this));

	}

	/**
	 * The connect button: connect, disconnect or, on a network that cannot be connected, open the
	 * network selection. Nothing while a connect or disconnect runs.
	 */
	final void toggleConnection() {
		// Any state other than the three cases below leaves the tap without effect.
		if (connectSettings == null) {
			return;
		}
		switch (connectSettings.getState()) {
			case CONNECT:
				connect(networkName);
				break;
			case DISCONNECTED:
				disconnect(networkName);
				break;
			case DISABLED:
				handleConnectAction();
				break;
			default:
				break;
		}
	}

	final void refreshView() {
		updateStateView(connectionState);
	}

	/**
	 * Button state for the checked connection of the current network.
	 */
	static ConnectButtonState mapState(boolean wifiEnabled, ConnectionState2 info, boolean supported, boolean storedCredentials) {
		// Checked in order. No Wi-Fi, no info or CSUnavailable wins over everything else. For
		// example, with Wi-Fi on, CSConnected, a supported network and no stored credentials, the
		// result is CANNOT_DISCONNECT; the same on an unsupported network gives
		// NOT_SUPPORTED_CONNECTED. A supported network in any other state gives CAN_CONNECT.
		if (!wifiEnabled || info == null || info == ConnectionState2.CSUnavailable) {
			return ConnectButtonState.WIFI_UNAVAILABLE;
		}
		if (!supported) {
			return info == ConnectionState2.CSConnected ? ConnectButtonState.NOT_SUPPORTED_CONNECTED : ConnectButtonState.NOT_SUPPORTED_DISCONNECTED;
		}
		if (info == ConnectionState2.CSConnected) {
			return storedCredentials ? ConnectButtonState.CAN_DISCONNECT : ConnectButtonState.CANNOT_DISCONNECT;
		}
		return ConnectButtonState.CAN_CONNECT;
	}

	final void updateStatusViews() {
		// networkName is refreshed only while Wi-Fi is on. connectionStateInfo is whatever the
		// last connection check stored.
		boolean wifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();
		boolean supported = false, storedCredentials = false;
		if (wifiEnabled) {
			networkName = StringUtils.unquote(wifiManager.getConnectionInfo().getSSID());
			// A failing support or credentials check counts as unsupported and leaves
			// storedCredentials false.
			try {
				supported = getConnectService().isSupportedNetwork(networkName);
				storedCredentials = supported && getConnectService().hasStoredCredentials(networkName);
			} catch (Exception e) {
				supported = false;
			}
		}
		setConnectionState(mapState(wifiEnabled, connectionStateInfo, supported, storedCredentials));
	}

	/**
	 * A network joined in the network selection: show it and connect to it.
	 */
	final void updateSsidLabel(String ssid) {
		networkName = ssid;
		if (ssidText != null) {
			ssidText.setText(ssid);
		}
		// Forgets the session's connected network before connecting to the new SSID.
		ConnectSession.setConnectedNetwork(false, null);
		connect(ssid);
	}

	boolean reconnectPending = false;

	final void reconnect() {
		// Skipped while a connect or disconnect is running, so a check cannot overwrite the
		// in-progress button state.
		if (!connectInProgress && !disconnectInProgress) {
			getConnectService().checkConnection(new ConnectionStateCallback(this));
		}
	}

	final LCCProductQueryManager getProductQuery() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// A headless LCCProductQueryManager is kept in the activity's fragment manager under its
		// TAG and is created only when the lookup finds none.
		LCCProductQueryManager manager = (LCCProductQueryManager) fm.findFragmentByTag(LCCProductQueryManager.TAG);
		if (manager == null) {
			manager = new LCCProductQueryManager();
			fm.beginTransaction().add(manager, LCCProductQueryManager.TAG).commitAllowingStateLoss();
		}
		return manager;
	}

	final void startConnectionCheck() {

		// A new status thread is started on each call.
		Thread thread = new Thread(new ConnectionStatusRunnable(this));
		thread.start();

	}

	final void showDeviceInfo() {
		
		DeltaUpdateChecker checker = new DeltaUpdateChecker();
		checker.checkForUpdates(getConnectService(), connectionStateInfo, getActivity());

	}

	private void handleConnectAction() {
		// When not connected, the screen is marked paused before network selection opens; the
		// container's showConnectScreen clears the mark.
		if(!isConnected()) {
			isPaused = true;
		}
		getConnectContainer().openNetworkSelection();
	}


	final void startPulseAnimation() {

		if(alphaAnimator == null) {

			// The pulse takes the signal icon's alpha from 255 down to 95 and back over 1.2 s.
			// REVERSE plays alternate repeats backwards, and it runs until stopPulseAnimation. The
			// animator is created once and reused while it exists.
			alphaAnimator = ObjectAnimator.ofInt(signalIcon, "alpha", new int[] {255, 95, 255});
			alphaAnimator.setDuration(1200L); // 1.2 sec
			alphaAnimator.setRepeatCount(ValueAnimator.INFINITE); // repeat 
			alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
		}

		if(!alphaAnimator.isRunning()) {
			alphaAnimator.start();
		}

	}

	final void stopPulseAnimation() {
		// Only a running animator is cancelled and discarded; one that exists but is not running
		// stays for the next start.
		if(alphaAnimator!=null && alphaAnimator.isRunning()) {
			alphaAnimator.cancel();
			alphaAnimator = null;
		}
	}


	final void showNetworkInfo() {

		// Runs only while the details are GONE, which onResume sets, so the fade happens at most
		// once per resume.
		if(networkInformationView.getVisibility() == View.GONE) {

			// Set the content view to 0% opacity but visible, so that it is visible
			// (but fully transparent) during the animation.
			networkInformationView.setAlpha(0f);
			// Made visible at zero alpha first, so the view takes part in the fade from the start.
			networkInformationView.setVisibility(View.VISIBLE);

			// Animate the content view to 100% opacity, and clear any animation
			// listener set on the view.
			ViewPropertyAnimator.animate(networkInformationView)
			.alpha(1f)
			.setDuration(shortAnimDuration)
			.setListener((Animator.AnimatorListener) null);

			// Fade and scale the network selection button in from nothing.
			networkSelectionButton.setAlpha(0f);
			// The button grows from zero scale while fading in. The loading spinner fades out in
			// parallel, and FadeEndListener is told when that fade ends.
			networkSelectionButton.setScaleX(0);
			networkSelectionButton.setScaleY(0);
			networkSelectionButton.setVisibility(View.VISIBLE);
			ViewPropertyAnimator.animate(networkSelectionButton)
			.alpha(1f)
			.scaleX(1f)
			.scaleY(1f)
			.setDuration(shortAnimDuration)
			.setListener((Animator.AnimatorListener) null);

			// Fade the loading spinner out.
			ViewPropertyAnimator.animate(loadingSpinner)
			.alpha(0f)
			.setDuration(shortAnimDuration)
			.setListener(new FadeEndListener(this));
		}

	}

	String networkName;
	int signalLevel;
	ConnectionState2 connectionStateInfo;

	public void setRegistrationSucceeded(boolean registrationSucceeded) {
		this.registrationSucceeded = registrationSucceeded;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WifiManager is taken from the activity here, so updateStatusViews finds it set for
		// the rest of the fragment's life.
		connectionManager = ConnectionFailureHandler.getInstance();
		wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
	}

	WifiManager wifiManager;

	TextView ssidText, ssidConnectionText, connectButton, networkTypeDescription, networkStatusDescription;

	ImageView networkTypeIcon;
	ConnectivityReceiver wifiReceiver;
	Timer refreshTimer;
	ReconnectTimerTask refreshTask;
	AsyncConnectionCheck connectionChecker;
	ConnectionFailureHandler connectionManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.lcc_connect_fragment_layout, null);

		ssidText = (TextView) rootView.findViewById(R.id.ssid);
		ssidConnectionText = (TextView) rootView.findViewById(R.id.ssid_connection_text);
		connectButton = (TextView) rootView.findViewById(R.id.connect_button);
		networkTypeDescription = (TextView) rootView.findViewById(R.id.network_type_description);
		networkStatusDescription = (TextView) rootView.findViewById(R.id.network_status_description);

		networkTypeIcon = (ImageView) rootView.findViewById(R.id.network_type_icon);
		networkTypeIcon.setOnClickListener(new StatusInfoClickListener(this));

		networkSelectionButton = (FrameLayout) rootView.findViewById(R.id.network_selection_button);
		networkSelectionButton.setOnClickListener(new ConnectClickListener(this));
		networkStatusIcon = (ImageView) rootView.findViewById(R.id.network_status_icon);
		signalIcon = (ImageView) rootView.findViewById(R.id.signal_icon);

		networkInformationView = rootView.findViewById(R.id.network_information);
		loadingSpinner = rootView.findViewById(R.id.loading_spinner);

		// Platform animation lengths used by showNetworkInfo.
		shortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
		mediumAnimDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

		// Asks the container to refresh its UI, which requires the parent to be set already.
		updateContainer();

		AnalyticsLogger.getInstance(getActivity()).trackScreenView("Connect");

		return rootView;
	}

	public void updateContainer() {
		getConnectContainer().updateUi();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the action bar shadow that onResume hides.
		if (getActivity() instanceof SideMenuContainerActivity) {
			((SideMenuContainerActivity) getActivity()).showActionBarShadow();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		// Timer and task are both cancelled and dropped, so onResume can schedule fresh ones.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}

		// A failed unregister is ignored, but the field is always cleared, so the next resume
		// registers a new receiver.
		if (wifiReceiver != null) {
			try {
				getActivity().unregisterReceiver(wifiReceiver);
			} catch (Exception e) {
				// Does nothing
			} finally {
				wifiReceiver = null;
			}
		}

		stopPulseAnimation();

		// isPaused is set here and cleared by onResume or the container's showConnectScreen.
		isResumed = false;
		isPaused = true;

	}

	@Override
	public void onResume() {

		super.onResume();

		isResumed = true;
		isPaused = false;

		// Each resume starts from the loading layout: details hidden, button invisible, spinner
		// visible.
		networkInformationView.setVisibility(View.GONE);
		networkSelectionButton.setVisibility(View.INVISIBLE);
		loadingSpinner.setVisibility(View.VISIBLE);


		if (getActivity() instanceof SideMenuContainerActivity) {
			((SideMenuContainerActivity) getActivity()).hideActionBarShadow();
		}

		final String pendingSsid = ConnectSession.getPendingSsid();

		if (ConnectSession.hasPendingConnect() && !StringUtils.isBlank(pendingSsid)) {

			// A non-blank pending SSID takes priority over the checks. connectInProgress is set at
			// once, so reconnect does nothing during the delay.
			connectInProgress = true;

			// The pending SSID is handled 200 ms later on the main thread.
			new Handler().postDelayed(new SsidUpdateRunnable(this, pendingSsid), 200);

		} else {



			// The connection checker is fetched once and kept for the fragment's life.
			if(connectionChecker == null){
				connectionChecker = AsyncConnectionCheck.getInstance(getActivity().getApplicationContext());
			}

			// run a background check
			runBackgroundCheck();

			// While authentication or deauthentication is still running, the status thread follows
			// it instead of resetting the button to LOADING.
			if(ConnectionAuthenticator.getInstance(getActivity()).isAuthenticating() || ConnectionAuthenticator.getInstance(getActivity()).isDeauthenticating()) {
				startConnectionCheck();
			} else {
				connectionState = ConnectButtonState.LOADING;
				setConnectionState(connectionState);

				// run the real check
				getConnectService().checkConnection(new ConnectionStateCallback(this));
			}

		}


		// Products are refreshed only when product queries are supported and allowed, and the host
		// is a SideMenuContainerActivity.
		SettingsManager settingsManager = SettingsManager.getInstance(getActivity().getApplicationContext());

		if (AppSettings.isProductQuerySupported() && settingsManager.isAllowProductQuery() && getActivity() instanceof SideMenuContainerActivity) {
			((SideMenuContainerActivity) getActivity()).refreshProducts();
		}


		// The message is shown once, and the flag goes back to true so later resumes stay silent.
		if(!registrationSucceeded) {
			activity.showMessage(getActivity().getString(R.string.registered_but_update_failed));
			registrationSucceeded = true;
		}

		// The receiver listens for scan results, Wi-Fi state, signal strength, supplicant
		// connection and connectivity changes; onPause unregisters it.
		wifiReceiver = new ConnectivityReceiver(this);
		IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		getActivity().registerReceiver(wifiReceiver, intentFilter);

		refreshTask = new ReconnectTimerTask(this);
		refreshTimer = new Timer();
		// First run after 1000 ms, then every 2000 ms, so runs fall at 1 s, 3 s, 5 s and so on,
		// until onPause cancels the timer.
		refreshTimer.schedule(refreshTask, 1000, 2000);

		// The network selection action opens the selection on this resume. The action is then
		// cleared, so a later resume with the same intent does not open it again.
		if (ConnectActions.networkSelectionAction.equals(getActivity().getIntent().getAction())) {
			handleConnectAction();
		}

		// Clear intent data if present
		getActivity().getIntent().setAction("");
	}
}
