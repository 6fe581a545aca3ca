package app.wispr.auth;

import app.db.model.ReportRecord;
import app.db.model.SessionRecord;
import app.session.SessionState;
import app.util.StringUtils;
import app.wisp.model.ConnectionState2;
import app.wispr.api.WisprDataStore;
import app.wispr.auth.network.HotspotEntry;
import app.wispr.model.AuthResult;
import app.wispr.model.WisprConfig;
import app.wispr.model.WisprMessage;
import app.wispr.util.WifiUtils;
import com.zaldalin.logging.facade.Logger;

import android.content.Context;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Coordinates WISPr login and logoff for one SSID, sharing its state fields with the callback
 * classes in this package, which write them from the library's result callbacks.
 */
public class WisprManager
{
	// Constructor Info
	Context context;
	Logger logger;
	
	// Local data / state management
	AuthResult loginParams;
	/**
	 * Set by AuthCallback; authenticate() reads it after each latch wait to decide whether to try
	 * the next credential.
	 */
	boolean authenticated = false;
	/**
	 * Reset at the start of each deauthenticate call; the deauthentication callbacks write it.
	 */
	boolean deauthenticated = false;
	ConnectionState2 connectionState;
	String logTag = "LCCWelrolioManager";
	/**
	 * Reset before each credential attempt, so only the last attempt's error reaches the login
	 * listener.
	 */
	Exception lastError = null;
	/**
	 * The session currently being logged off; DeauthCallback and ConnectionCheckCallback delete
	 * this record, so it must point at the session whose logoff is in flight.
	 */
	SessionRecord session;
	
	/*
	 * Constructor and other private methods
	 * 
	 */
	public WisprManager(Context context)
	{
		this.context = context;
		this.logger = Logger.getInstance(context);
	}
	
	/**
	 * Returns null when the settings cannot be loaded; the report then carries no installation id.
	 */
	private String getUserName()
	{
		String result = null;
		try
		{
			// If loadSettings returns null, the call on it throws and the result stays null.
			result = WisprDataStore.getInstance(context).loadSettings().getUuid();
		}
		catch (Exception e)
		{}
		return result;
	}
	
	/**
	 * Builds a report from the current Wi-Fi SSID and BSSID with a UTC "yyyy-MM-dd HH:mm:ss"
	 * timestamp; a null message leaves every WISPr field unset. A failed save is only logged.
	 */
	private void storeReportRecord(WisprMessage msg)
	{
		String ssid = StringUtils.stripQuotes(WifiUtils.getWifiSsid(context));
		String bssid = WifiUtils.getWifiBssid(context);
		// The service id stored with the report is SessionState's session id.
		int serviceId = getDeviceCode();
		boolean result = false;
		Log.d(logTag, "Calling storeReportRecordForWelrolioReport");
		
		// Fixed locale and UTC keep the timestamp format the same on every device, for example
		// "2000-01-31 13:05:09".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String timestamp = sdf.format(new Date());
		
		ReportRecord report = new ReportRecord();
		report.setSsid(ssid);
		report.setBssid(bssid);
		report.setInstallationId(getUserName());
		report.setServiceId(serviceId);
		report.setTimestamp(timestamp);
		if (msg != null)
		{
			// Report columns take message fields of other names: credential set id from
			// maxAttempts (which authenticate sets to the provider id), attempts from retries,
			// HTTP status from timeout, login result from priority, and logout result from flags.
			report.setCredentialSetId(msg.getMaxAttempts());
			report.setAttempts(msg.getRetries());
			report.setLastHttpStatus(msg.getTimeout());
			report.setLastWisprMessage(msg.getMessageType());
			report.setLastWisprResponseCode(msg.getResponseCode());
			report.setLoginResult(msg.getPriority());
			report.setLogoutResult(msg.getFlags());
			report.setWisprLocationName(msg.getLocationName());
			report.setWisprXml(msg.getDetail());
			report.setLoginUrl(msg.getLoginUrl());
			report.setLastWisprReplyMessage(msg.getReplyMessage());
		}
		
		try
		{
			result = WisprDataStore.getInstance(context).saveChannel(report);
		}
		catch (Exception e)
		{}
		// Also false when the save threw, since result keeps its initial value.
		if (!result)
		{
			this.logger.logWisprWarn("Event Report was not created, event will not be reported");
		}
	}
	
	/**
	 * A failed delete is only logged, so the record stays and a later logoff will find it again.
	 */
	void deleteSessionRecord(SessionRecord session)
	{
		boolean result = false;
		try
		{
			result = WisprDataStore.getInstance(context).deleteTrack(session);
		}
		catch (Exception e)
		{}
		if (result == false)
		{
			this.logger.logWisprWarn("Session record was not deleted, client will think we have an open session still");
		}
		else
		{
			this.logger.logInfo("Session record for " + session.getSsid() + " was deleted successfully.");
		}
	}
	
	private int getDeviceCode()
	{
		return SessionState.getInstance().getSessionId();
	}
	
	/**
	 * Sign out of Wispr accounts
	 * For a given SSID, will deauthenticate all open sessions.
	 * @param ssid
	 * @param listener
	 */
	public void deauthenticate(String ssid, final LogoffCallback listener)
	{
		WisprConfig config = new WisprConfig();
		WisprMessage params = config.createMessage();
		// Both are reset before any session is loaded, so an early return reports only this call's
		// error.
		deauthenticated = false;
		lastError = null;
		ArrayList<SessionRecord> sessions;
		String providerName;
		
		try
		{
			Log.d(logTag, "Found open sessions for deauthentication.");
			sessions = WisprDataStore.getInstance(context).loadTracks(ssid);
		}
		catch (Exception e)
		{
			Log.d(logTag, "Error: Failed to get open sessions from database.");
			deauthenticated = false;
			lastError = new Exception("Welrolio Error: Could not retrieve open session records for deauthentication.");
			listener.onLogoffComplete(deauthenticated, lastError);
			return;
		}
		
		// A null list and an empty list both end the call with one failure callback.
		if (sessions == null || sessions.isEmpty())
		{
			deauthenticated = false;
			lastError = new Exception("Welrolio Error: No open session records found for deauthentication.");
			listener.onLogoffComplete(deauthenticated, lastError);
			return;
		}
		
		// Each session gets its own DeauthCallback holding the same listener, so the listener may
		// be called once per session.
		for (SessionRecord session : sessions)
		{
			// Each logoff gets its own manager, so its callbacks keep pointing at the session it
			// was started for.
			WisprManager owner = new WisprManager(context);
			owner.session = session;
			if (session.getUserAgent() != null && session.getUserAgent().isEmpty() == false)
			{
				providerName = session.getUserAgent();
			}
			else
			{
				// A blank user agent is treated as no provider name.
				providerName = null;
			}
			
			owner.loginParams = new AuthResult(providerName, params, false);
			wispr.WisprManager wisprManager = wispr.WisprManager.getInstance(context);
			URL url;
			try
			{
				url = new URL(session.getLogoffUrl());
				wisprManager.logoff(url, owner.loginParams, new DeauthCallback(owner, listener));
			}
			catch (MalformedURLException e)
			{
				// Returning here stops the loop, so later sessions are not logged off. Logoffs
				// already started can still call the listener too.
				deauthenticated = false;
				lastError = new Exception("Welrolio Error: The LogoffUrl is invalid");
				Log.d(logTag, "Error: Malformed Url: " + session.getLogoffUrl());
				listener.onLogoffComplete(deauthenticated, lastError);
				return;
			}
			
		}
	}
	
	/**
	 * Authenticate from any Wisp network
	 * @param ssid
	 * @param listener
	 */
	public void authenticate(String ssid, ArrayList<HotspotEntry> creds, final LoginCallback listener)
	{
		WisprConfig config = new WisprConfig();
		WisprMessage params = config.createMessage();
		// lastError is not reset here. With an empty credential list the loop never runs, and the
		// listener gets false with whatever lastError held before.
		authenticated = false;
		
		for (HotspotEntry uc : creds)
		{
			if (authenticated)
			{
				Log.d(logTag, "Exit the credentials loop we've authenticated..");
				break;
			}
			lastError = null;
			wispr.WisprManager wisprManager = wispr.WisprManager.getInstance(context);
			// Empty rather than null when the credential has no provider name; deauthenticate uses
			// null for the same case.
			String providerName = "";
			
			if (uc.getProviderName() != null && (uc.getProviderName().isEmpty() == false))
			{
				providerName = uc.getProviderName();
			}
			
			// The same message object is reused for every credential, so these fields are
			// overwritten on each attempt.
			params.setMaxAttempts(uc.getProviderId());
			// Reset to 0 for each attempt; storeReportRecord saves it as the login result.
			params.setPriority(0);
			this.loginParams = new AuthResult(providerName, params, false);
			
			// A new latch for each attempt, so a callback from an earlier attempt cannot end this
			// wait.
			CountDownLatch signal = new CountDownLatch(1);
			wisprManager.startLogin(uc, this.loginParams, new AuthCallback(this, ssid, signal));
			
			try
			{
				// The return value is ignored, so a timeout looks like a failed attempt unless the
				// callback arrives later.
				signal.await(60L, TimeUnit.SECONDS);
			}
			catch (InterruptedException e1)
			{
				// The exception clears the thread's interrupt flag, and the loop goes on with the
				// next credential.
				authenticated = false;
				lastError = new Exception("Unable to authenticate. Process interrupted.");
			}	
		}
		
		if (authenticated)
		{
			// The report is written only after a successful login.
			storeReportRecord(params);
			listener.onLoginComplete(true, null);
		}
		else
		{
			listener.onLoginComplete(false, lastError);
		}
	}
}
