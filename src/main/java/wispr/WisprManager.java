package wispr;

import android.content.Context;
import android.util.Log;

import app.constants.Endpoints;
import app.hotspot.sdk.client.wispr.auth.Authenticator;
import logoff.DeauthCallback;
import logoff.WisprDeauthenticator;
import app.wispr.model.AuthCallback;
import app.wispr.model.AuthResult;
import app.wispr.model.ErrorCallback;
import app.wispr.model.NameValuePair;
import app.wispr.model.ResultCallback;
import probe.ProbeCallback;
import probe.WisprProber;
import app.wispr.session.SessionState;
import app.wispr.util.WifiUtils;

import com.zaldalin.logging.facade.Logger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * Main class of library. Access to methods is available through this class.
 * 
 */
public class WisprManager{

	/**
	 * Only startLogin assigns this field; probe builds its own prober and keeps no reference to
	 * it.
	 */
	private WisprProber prober;

	static Context appContext;
	static WisprManager instance;

	ResultCallback loginCallback;
	AuthCallback logoffCallback;
	ResultCallback authCallback;
	private ProbeCallback probeCallback;
	Authenticator authenticator;

	/**
	 * Used as the Log.d tag in startLogin.
	 */
	String tag="HotspotWelrolio";
	
	/**
	 * The context argument is ignored; all work reads the static appContext instead.
	 */
	private WisprManager(Context context) {
	}

	/**
	 * Returns a WisprManager instance
	 * @param context Context of the calling Activity or Service
	 * @return Returns an instance of this WisprManager
	 */
	public static WisprManager getInstance(Context context) {
		// Every call overwrites the shared context, even when the instance already exists, so the
		// latest caller's application context is the one the probe, logger and authenticator use.
		appContext = context.getApplicationContext();
		// Lazy creation is unsynchronized; two threads calling at once can each build an instance.
		if (instance==null) {
			// The argument is discarded by the constructor, so replacing appContext later still
			// reaches this instance.
			instance = new WisprManager(appContext);
		}
		return instance;
	}

	/**
	 * Perform WISPr authentication 
	 * @param credentials Credentials
	 * @param apnInfo APN Info
	 * @param listener Receives the result of the login
	 */
	public void startLogin(NameValuePair credentials, AuthResult apnInfo, ResultCallback listener) {
		// Probe logging runs only when apnInfo reports no success.
		boolean loggingEnabled = !apnInfo.isSuccess();

		SessionState wisprState = SessionState.getInstance();
		// The session flag is shared by login and logoff, so only one WISPr task may run at a
		// time.
		if (wisprState.isConnected()) {
			// listener is called directly here, so it must not be null, unlike the probe listener.
			listener.onResult(false, null, new TaskBusyException("A WelroLio task is already in progress, " +
					"you may only run one WelroLio task at a time to avoid confusing the network."));
			return;
		}

		if (credentials.getName() == null || credentials.getName().isEmpty()) {
			listener.onResult(false, null, new  MissingCredentialException("The username supplied in the credentials should not be empty or null."));
			// The flag was not set yet, so this reset leaves it false.
			wisprState.setConnected(false);
			return;
		}
		if (credentials.getValue() == null || credentials.getValue().isEmpty()) {
			listener.onResult(false, null, new MissingCredentialException("The password supplied in the credentials should not be empty or null."));
			wisprState.setConnected(false);
			return;
		}

		// The probe and auth listeners report through this field, so a later login replaces the
		// callback an earlier flow would use.
		loginCallback = listener;
		// Set before the probe starts; every failure path below and in the listeners must clear
		// it, or later tasks are refused as busy.
		wisprState.setConnected(true);

		if (loggingEnabled) {
			// Get the current SSID so that we can log it inside the Probe log
			String ssid = WifiUtils.getWifiSsid(appContext);
			Logger.getInstance(appContext).logWisprInfo("Probing for WelroLio Login URL on SSID: " + ssid);
		}

		// Start a probe, that will call back with any exceptions
		// or the URL of the found login URL
		try {
			Log.d(tag, "HotspotWelrolio Starting probe.....");
			URL probeUrl = new URL(Endpoints.address("probe", "http://portal-check.example/ping.html"));
			// The listener gets the manager, the credentials and apnInfo, and it reports through
			// loginCallback rather than through listener.
			probeCallback = new LoginProbeListener(this,credentials,apnInfo);
			prober = new WisprProber(appContext);
			prober.startProbe(apnInfo, probeUrl, probeCallback);

		} catch (MalformedURLException e) {
			Exception ex = new InvalidUrlException("The request Url is invalid");
			// The flag is cleared before the callback runs, so a listener may start a new task
			// from inside onResult.
			wisprState.setConnected(false);
			loginCallback.onResult(false, null, ex);
		}  catch (Exception e) {
			// Any other failure while starting the probe, runtime exceptions included, is reported
			// as ProbeFailedException.
			Exception ex = new ProbeFailedException("An unknown error has occured while probing for a WelroLio response");
			wisprState.setConnected(false);
			loginCallback.onResult(false, null, ex);
		}

	}

	/**
	 * Probe the network
	 * @param apnInfo
	 * @param listener
	 */
	public void probe(AuthResult apnInfo, ErrorCallback listener) {

		// Unlike startLogin, probing does not check or set the session flag, so it can run
		// alongside a login or logoff.
		boolean loggingEnabled = !apnInfo.isSuccess();

		if (loggingEnabled) {
			// Get the current SSID so that we can log it inside the Probe log
			String ssid = WifiUtils.getWifiSsid(appContext);
			Logger.getInstance(appContext).logWisprInfo("Probing for WelroLio Login URL on SSID: " + ssid);
		}

		// Start a probe, that will call back with any exceptions
		// or the URL of the found login URL
		try {
			URL probeUrl = new URL(Endpoints.address("probe", "http://portal-check.example/ping.html"));
			// This local variable shadows the probeCallback field, which keeps the value from the
			// last login.
			ProbeCallback probeCallback = new ProbeListener(this,listener);
			// The prober is not kept in a field, unlike the one in startLogin.
			new WisprProber(appContext).startProbe(apnInfo, probeUrl, probeCallback);

		} catch (MalformedURLException e) {
			// listener may be null here; errors are then dropped silently.
			if (listener != null) {
				listener.onComplete(false, new InvalidUrlException("The request Url is invalid"));
			}
		}  catch (Exception e) {
			if (listener != null) {
				listener.onComplete(false, new  ProbeFailedException("An unknown error has occured while probing for a WelroLio response"));
			}
		}
	}

	/**
	 * Perform WISPr logoff
	 * @param logoffUrl  Log off Url
	 * @param apnInfo Connection info
	 * @param listener Result of this Log off request
	 */
	public void logoff(URL logoffUrl, AuthResult apnInfo, AuthCallback listener) {

		SessionState wisprState = SessionState.getInstance();
		if (wisprState.isConnected()) {
			listener.onResult(false, null, new TaskBusyException("A WelroLio task is already in progress, " +
					"you may only run one WelroLio task at a time to avoid confusing the network."));
			return;
		}

		// Set before the URL check, so the empty-URL path must clear it again.
		wisprState.setConnected(true);
		logoffCallback = listener;
		// The callback is stored before validation, so a rejected call still replaces
		// logoffCallback.
		if (logoffUrl == null  || logoffUrl.toString().isEmpty() ) {
			Exception ex = new EmptyLogoffUrlException("The Logoff URL provided should not be empty or null. Please provide a valid Logoff URL");
			// Here the listener runs before the flag is cleared, so a logoff started inside
			// onResult is refused as busy.
			listener.onResult(false, apnInfo, ex);
			wisprState.setConnected(false);
			return;
		}

		// From here on, nothing in this method clears the flag; the logoff flow has to do it.
		DeauthCallback logoffListener = new LogoffListener(this);
		WisprDeauthenticator deth = new WisprDeauthenticator(appContext);
		deth.logoff(logoffUrl, apnInfo, logoffListener);
	}
}
