/*
 * Public entry point for registering a device, checking its server-side authorisation, updating
 * network data, and logging in to or out of WISPr networks. The constructor must succeed first: it
 * resolves the API key to a service ID, stores that ID as the session ID and checks the local
 * database, and several later server calls pass serviceId. Most public methods gate their work in
 * a fixed order before delegating to DeviceRegistrar, WisprDataStore, UpdateManager or
 * LogUploader. They check the registration state from getRegistrationState first, then
 * connectivity, then authorisation where needed. Network login, logoff and connection checks run
 * on new threads and report through callbacks. When the server reports the device as not
 * authorised, local data is cleared through unregisterLocally or an UnregisterTask.
 */
package app.wisp.model;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

import org.json.JSONObject;

import app.db.model.NetworkRecord;
import app.wispr.api.WisprDataStore;
import app.wispr.auth.LoginCallback;
import app.wispr.auth.LogoffCallback;
import com.zaldalin.logging.facade.Logger;
import sdk.apikey.ApiKeyParser;
import sdk.connection.ConnectionChecker;
import sdk.connection.ConnectionStatusListener;
import sdk.logs.LogUploader;
import sdk.registration.DeviceRegistrar;
import sdk.registration.RegistrationError;
import wispr.update.UpdateManager;

// Public API of the WISPr network library.
public class WisprLibrary
{
	String tag;
	static int instanceCount;
	Context context;
	/**
	 * Connectivity probe used as a precondition by most server-bound methods; created last in the
	 * constructor.
	 */
	private ConnectionChecker connectivity;
	/**
	 * Static, so it is shared by all instances and reassigned by each constructor call.
	 */
	static Logger logger;
	/**
	 * Service ID parsed from the API key; passed to update, registration, device-list and log
	 * calls.
	 */
	private String serviceId;

	/**
	 * Fails with ParseException2 for a blank, unknown or non-numeric API key and with
	 * DatabaseException when the store cannot be opened.
	 */
	public WisprLibrary(String apiKey, Context context) throws ParseException2, DatabaseException
	{

		tag = "LCCLibrary";
		this.context         = context;
		// Set before validation so that the failures below can be logged.
		WisprLibrary.logger  = Logger.getInstance(context);


		// check constructor var for null here
		if (apiKey==null || apiKey.equals("")) {
			WisprLibrary.logger.logFatal("Library was initialised with no API Key");
			throw new ParseException2("API key must not be null or blank");
		}



		try {
			serviceId = ApiKeyParser.parseApiKey(apiKey, context);
			// The service ID must be numeric; a NumberFormatException here is caught below and
			// reported as an unknown key, the same as a parse failure.
			app.session.SessionState.getInstance().setSessionId(Integer.parseInt(serviceId));
		} catch(Exception e) {
			WisprLibrary.logger.logFatal("The API Key provided did not resolve to a valid service ID");
			throw new ParseException2("API key did not match a known API key");
		}


		if(serviceId == null) {
			WisprLibrary.logger.logFatal("The API Key provided did not resolve to a valid service ID");
			throw new ParseException2("API key did not match a known API key");
		}

		// The database is checked only once the key is valid.
		boolean dbOK = ensureDatabase();
		if( !dbOK) {
			WisprLibrary.logger.logFatal("Library database does not exist and could not be created");
			throw new DatabaseException("Database required by WelroLio library does not exist and could not be created.");
		}

		connectivity = new ConnectionChecker(context);
	}

	/**
	 * Accepts only DUFull and DUDelta; any other value, null included, throws
	 * AuthenticationException, so the true result carries no extra meaning.
	 */
	private boolean checkUpdateType(UpdateType updateType) throws app.wisp.model.AuthenticationException
	{
		if (updateType == UpdateType.DUFull) return true;
		if (updateType == UpdateType.DUDelta) return true;
		throw new app.wisp.model.AuthenticationException("Invalid 'updateType' parameter supplied, updateType must be of type 'DUDelta' or 'DUFull'");
	}

	/**
	 * When the store is not ready, the result is whether it has a connection, and the store is
	 * closed afterwards; a ready store counts as present.
	 */
	private boolean ensureDatabase() {
		boolean dbOK = false;

		WisprDataStore store = WisprDataStore.getInstance(context);

		if (!store.isReady()) {
			dbOK = store.hasConnection();
			store.close();
		} else {
			dbOK = true;
		}

		return dbOK;
	}

	//------------- Private internal utility methods and classes -----------------

	final void unregisterLocally()
	{
		DeauthCallback callback;
		// The SSID read from WifiManager may carry quotes; hasStoredCredentials strips them.
		WifiManager wifiMgr = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		String currentSSID = wifiMgr.getConnectionInfo().getSSID();

		try {
			// Logs off only when credentials are stored for the current network and internet is
			// reachable. A NotRegisteredException or any other failure only logs a warning, and
			// clearing still goes ahead.
			if( hasStoredCredentials(currentSSID) && connectivity.checkConnection() == ConnectionState2.CSConnected) {
				callback = new DeauthCallback(this);
				// This starts a thread and returns, so the clearing below does not wait for the
				// logoff result.
				deauthenticateFromNetwork(currentSSID, callback);
			}
		} catch(Exception e) {
			logger.logWarn("Could not deauthenticate from current WelroLio network before unregistering device locally");
		}

		WisprDataStore store = WisprDataStore.getInstance(context);
		try {
			// Each clearing step is attempted even if the one before failed; failures are only
			// logged.
			store.clearSettings();
		} catch(Exception e) {
			logger.logError("Could not unregister device, but device has been deauthorised from server. Error: "+ e.getLocalizedMessage());
		}

		UpdateManager manager = new UpdateManager(context);
		boolean dataEmptied = manager.clearAllData();
		if(!dataEmptied) {
			logger.logWarn("Could not empty data store (networks, policies, credentials) and the device was deauthorised");
		}

		DeviceRegistrar registrar = new DeviceRegistrar(context);
		// The registrar's isReady result only decides whether a warning is logged; nothing is
		// thrown.
		if(!registrar.isReady()) {
			logger.logWarn("Could not empty data store (reports, sessions) and the device was deauthorised");
		}


	}


	//------------------------ Public API Methods --------------------------------

	public ConnectionState updateData(UpdateType updateType, ResultListener resultListener) throws AuthenticationException, NotRegisteredException, NotAuthorisedException, ConnectionException, ProtocolException
	{
		// ----- Check Update Type ------
		try {
			checkUpdateType(updateType);
		} catch (AuthenticationException e) {
			throw e;
		}

		// ------ Check Registered Status ------
		RegistrationState regStatus = null;
		try {
			// A PollException while reading the state is reported the same as being unregistered.
			regStatus = getRegistrationState();
		} catch (PollException e) {
			throw new NotRegisteredException("Device has no registration details in it's local data store, cannot perform update.");
		}

		if (regStatus != RegistrationState.RSRegistered) {
			throw new NotRegisteredException("Device has no registration details in it's local data store, cannot perform update.");
		}


		// ------ Check Authorisation ------
		DeviceRegistrar regMgr = new DeviceRegistrar(context);
		AuthorisationState status = null;
		try {
			// Server-side account status; an exception or a null status both become
			// ProtocolException.
			status = regMgr.getAccountStatus();
		} catch(Exception e) {
			WisprLibrary.logger.logError("Authorisation Check: Failure");
			throw new ProtocolException("Could not check authorisation status, cannot perform data update.");
		}

		if (status == null) {
			WisprLibrary.logger.logError("Authorisation Check: Failure");
			throw new ProtocolException("Could not check authorisation status, cannot perform data update.");
		}

		// A device the server no longer authorises is cleared locally before the exception is
		// thrown.
		if (status == AuthorisationState.ASNotAuthorised) {
			unregisterLocally();
			throw new NotAuthorisedException("Device is not authorised server side and have been unregistered, cannot perform data update.");
		}


		// ------ Check Connection ------
		if (connectivity.checkConnection() != app.wisp.model.ConnectionState2.CSConnected) {
			throw new ConnectionException("No Internet Connection Available");
		}


		// Update data
		UpdateManager updateMgr = new UpdateManager(context);
		try {
			// Any failure inside the update, whatever its type, is rethrown as ProtocolException
			// without the original as cause.
			return updateMgr.runUpdate(updateType, this.serviceId, resultListener);
		} catch (Exception e) {
			throw new ProtocolException("Update failed");
		}

	}



	/**
	 * Collapses every registrar state other than RSRegistered into RSNotRegistered, so callers see
	 * only those two values; a registrar failure becomes PollException.
	 */
	public RegistrationState getRegistrationState() throws PollException
	{
		DeviceRegistrar regMgr = new DeviceRegistrar(context);

		RegistrationState r = RegistrationState.RSNotRegistered;

		try {
			r = regMgr.getRegistrationState();
		} catch(Exception e) {
			WisprLibrary.logger.logError("Could not check current registration status");
			e.printStackTrace();
			throw new PollException("Could not check current registration status");
		}

		if( r == RegistrationState.RSRegistered) {
			return RegistrationState.RSRegistered;
		} else {
			return RegistrationState.RSNotRegistered;
		}

	}



	/**
	 * Returns at once; the check and its callback run on a new thread.
	 */
	public void checkConnection(ConnectionStatusListener callback)
	{
		(new Thread(new ConnectionCheckTask(this, context, callback))).start();
	}

	/**
	 * Authenticates with the specified network on a background thread.
	 * @param ssid SSID of the network to authenticate with.
	 * @param callback Callback object that receives the result; failures found
	 *   before authentication is attempted are reported through it as well.
	 */
	public void authenticateWithNetwork(String ssid, LoginCallback callback)
	{
		WisprLibrary.logger.logInfo("Perform Authenticate With Network Started: " + ssid);
		// Quotes are stripped, so "Cafe" with quotes and Cafe name the same network.
		String sanitizedSSID = app.util.StringUtils.stripQuotes(ssid);

		Boolean supportedNetwork = false;

		if( app.util.StringUtils.isAnyEmpty(new String[]{sanitizedSSID})) {
			new NetworkException("SSID is null");
		}

		try {
			// Also enforces registration: NotRegisteredException becomes a failed callback rather
			// than being thrown.
			supportedNetwork = isSupportedNetwork(sanitizedSSID);
		} catch (NotRegisteredException e) {
			WisprLibrary.logger.logError("Device is not registered, cannot continue.");
			callback.onLoginComplete(false, new NotRegisteredException("Device is not registered, cannot continue."));
			return;
		}

		if(supportedNetwork) {
			ArrayList<NetworkRecord> networks;
			try {
				// Profiles are loaded again here so that a load failure can be reported as
				// unsupported through the callback.
				networks = WisprDataStore.getInstance(context).loadProfiles(sanitizedSSID);
			} catch (Exception e) {
				WisprLibrary.logger.logError("SSID is not a supported network");
				callback.onLoginComplete(false, new NetworkException("SSID is not a supported network"));
				return;
			}
			// Every early failure calls the callback on the caller's thread before returning; only
			// a non-empty profile list starts the AuthenticateTask thread.
			if( networks.size() == 0) {
				WisprLibrary.logger.logError("SSID is not a supported network");
				callback.onLoginComplete(false, new NetworkException("SSID is not a supported network"));
			}
			else {
				(new Thread(new AuthenticateTask(this, context, sanitizedSSID, callback))).start();
			}
		} else {
			WisprLibrary.logger.logError("Device Cannot be authenticated");
			callback.onLoginComplete(false, new NetworkException("SSID is not a supported network."));
		}
	}


	public void deauthenticateFromNetwork(String ssid, LogoffCallback callback)
	{
		WisprLibrary.logger.logInfo("Perform Deauthenticate With Network Started: " + ssid);

		String sanitizedSSID = app.util.StringUtils.stripQuotes(ssid);

		if( app.util.StringUtils.isAnyEmpty(new String[]{sanitizedSSID})) {
			// An empty or null SSID fails through the callback right away; otherwise logoff runs
			// on a new thread, with no registration check here.
			callback.onLogoffComplete(false, new NetworkException("SSID is null"));
		}
		else {
			(new Thread(new DeauthenticateTask(this, sanitizedSSID, callback))).start();
		}
	}

	public boolean unregisterAlternativeDevice(LoginInfo deviceInfo) throws ConnectionException, UnregisterException
	{
		// Requires connectivity. removeDevice's boolean is returned as is, and any exception it
		// throws becomes UnregisterException.
		if(connectivity.checkConnection() != ConnectionState2.CSConnected) {
			throw new ConnectionException("No Internet Connection Available");
		}

		DeviceRegistrar regMgr = new DeviceRegistrar(context);
		boolean result = false;

		try {
			result =  regMgr.removeDevice(deviceInfo);
		} catch (Exception e) {
			throw new UnregisterException("Unregister Alternative Device Failure");
		}

		return result;

	}

	public boolean unregisterAlternativeDeviceWithCredentials(LoginInfo deviceInfo, String username, String password) throws ConfigurationException, ConnectionException, TimeoutException, UnregisterException
	{
		// A blank username or password is rejected before the connection is checked.
		if( app.util.StringUtils.isAnyEmpty(new String[] {username})) {
			throw new TimeoutException("Username must not me null or empty");
		}

		if( app.util.StringUtils.isAnyEmpty(new String[] {password})) {
			throw new TimeoutException("Password must not me null or empty");
		}

		if(connectivity.checkConnection() != ConnectionState2.CSConnected) {
			throw new ConnectionException("No Internet Connection Available");
		}

		boolean result = false;
		DeviceRegistrar regMgr = new DeviceRegistrar(context);

		try {
			result = regMgr.updateDevice(deviceInfo, username, password, this.serviceId);
		} catch(Exception e) {
			// Errors are classified by whether the message contains the incorrect-credentials
			// error name; every other failure becomes UnregisterException.
			if (e.getLocalizedMessage().contains(RegistrationError.WISPR_REG_INCORRECT_LOGIN_CREDENTIALS.name())) {
				throw new ConfigurationException("Incorrect Login Details");
			} else {
				throw new UnregisterException("Unregister Alternative Device Failure");
			}
		}

		return result;
	}

	/**
	 * True when at least one profile is stored for the SSID. Registration is required first, and a
	 * profile load failure counts as unsupported.
	 */
	public boolean isSupportedNetwork(String ssid) throws NotRegisteredException
	{
		boolean supportedNetwork = true;
		ArrayList<NetworkRecord> networks;
		String sanitizedSSID = app.util.StringUtils.stripQuotes(ssid);

		RegistrationState checkReg = RegistrationState.RSNotRegistered;

		try {
			checkReg = getRegistrationState();
		} catch (Exception e) {
			throw new NotRegisteredException("Device is not registered, cannot continue.");
		}

		if(checkReg != RegistrationState.RSRegistered) {
			throw new NotRegisteredException("Device is not registered, cannot continue.");
		}

		try {
			networks = WisprDataStore.getInstance(context).loadProfiles(sanitizedSSID);
			if( networks.size() < 1) {
				supportedNetwork = false;
			}
		} catch (Exception e) {
			supportedNetwork = false;
		}

		return supportedNetwork;
	}


	/**
	 * Only an unregistered device may register. registerDevice failures are sorted by their
	 * message, and a false result is treated as failure, so a normal return is always true.
	 */
	public boolean register(String username, String password) throws ConfigurationException, ConnectionException, TimeoutException, LogoffException, PollException, ProxyException, AlreadyRegisteredException
	{
		if( app.util.StringUtils.isEmpty(username)) {
			throw new TimeoutException("Username must not be null or empty");
		}

		if( app.util.StringUtils.isEmpty(password)) {
			throw new TimeoutException("Password must not be null or empty");
		}

		boolean result = false;

		// Check Registration Status
		RegistrationState currentRegistrationState = getRegistrationState();

		if( currentRegistrationState == RegistrationState.RSRegistered) {
			throw new AlreadyRegisteredException("This device is already registered, multiple registrations not possible");
		} else if( currentRegistrationState == RegistrationState.RSNotRegistered) {
			// Connectivity is checked only after the registration state, so an already registered
			// device gets AlreadyRegisteredException even offline.
			if(connectivity.checkConnection() != ConnectionState2.CSConnected) {
				throw new ConnectionException("No Internet Connection Available");
			}
			DeviceRegistrar regMgr = new DeviceRegistrar(context);
			try {
				result = regMgr.registerDevice(this.serviceId, username, password);
			} catch (Exception e) {
				// Incorrect credentials map to ConfigurationException, the maximum-devices error
				// to LogoffException, and any other error to ProxyException.
				if(e.getMessage().contains(RegistrationError.WISPR_REG_INCORRECT_LOGIN_CREDENTIALS.name())) {
					throw new ConfigurationException("Incorrect Login Details");
				} else if (e.getMessage().contains(RegistrationError.WISPR_REG_MAXIMUM_DEVICES_REGISTERED.name())) {
					throw new LogoffException("Maximum devices have been registered for these credentials");
				} else {
					throw new ProxyException("Registration Failed");
				}
			}

			if(result) {
				result = true;
			} else {
				throw new ProxyException("Registration Failed");
			}
		}

		return result;
	}

	public boolean sendLogs(String fname, String lname, String phone, String email,  String mac) throws ConnectionException, RedirectException, PollException
	{
		// Requires connectivity; returns LogUploader's result and logs only when it succeeds.
		if(connectivity.checkConnection() != ConnectionState2.CSConnected) {
			throw new ConnectionException("No Internet Connection Available Via Specified Interface");
		}

		boolean sentLogs = false;

		if( LogUploader.sendLogs(fname, lname, phone, email, mac, this.serviceId, context)) {
			sentLogs = true;
			WisprLibrary.logger.logInfo("Library Logs Sent To Server");
		}

		return sentLogs;
	}

	/**
	 * Stores registration JSON locally through the registrar without any registration, connection
	 * or server check; returns whether it was stored.
	 */
	public boolean loadRegistrationData(JSONObject json)
	{
		DeviceRegistrar regMgr = new DeviceRegistrar(context);
		return regMgr.storeRegistration(json);

	}

	/**
	 * Returns ASAuthorised, or ASNotAuthorised after starting an UnregisterTask thread. An
	 * unregistered device, and any other status value, end in NotRegisteredException below.
	 */
	public AuthorisationState checkAuthorisation() throws PollException, NotRegisteredException, ConnectionException, AuthorisationCheckException
	{
		try {
			RegistrationState regStatus = getRegistrationState();
			if( regStatus == RegistrationState.RSRegistered) {
				if(connectivity.checkConnection() != ConnectionState2.CSConnected) {
					throw new ConnectionException("No Internet Connection Available");
				}

				AuthorisationState status = null;
				DeviceRegistrar regMgr = new DeviceRegistrar(context);

				try {
					status = regMgr.getAccountStatus();
				} catch(Exception e) {
					logger.logError("Authorisation Check: Failure");
					throw new AuthorisationCheckException("Could not check authorisation status");
				}

				if( status == null) {
					logger.logError("Authorisation Check: Failure");
					throw new AuthorisationCheckException("Could not check authorisation status");
				} else if( status == AuthorisationState.ASAuthorised) {
					logger.logInfo("Authorisation Check: Authorised");
					return AuthorisationState.ASAuthorised;
				} else if( status == AuthorisationState.ASNotAuthorised) {
					logger.logInfo("Authorisation Check: Not Authorised");
					// The unregister runs on its own thread, and this method does not wait for it.
					new Thread(new UnregisterTask(this)).start();
					return AuthorisationState.ASNotAuthorised;
				}
			}
		} catch (PollException e) {
			throw e;
		}
		// Reached when the device is not registered, or when the status is none of null,
		// ASAuthorised and ASNotAuthorised.
		throw new NotRegisteredException("Device is not Registered");
	}

	/**
	 * Lists the devices of another account by its credentials; this device need not be registered.
	 */
	public ArrayList<LoginInfo> listRegisteredDevicesForAccount(String emailaddr, String password) throws ConfigurationException, ConnectionException, TimeoutException, UnregisterException
	{
		if( app.util.StringUtils.isAnyEmpty(new String[] {emailaddr})) {
			throw new TimeoutException("Username must not me null or empty");
		}

		if( app.util.StringUtils.isAnyEmpty(new String[] {password})) {
			throw new TimeoutException("Password must not me null or empty");
		}

		if(connectivity.checkConnection() != app.wisp.model.ConnectionState2.CSConnected) {
			throw new ConnectionException("No Internet Connection Available");
		}

		ArrayList<LoginInfo> devices = new ArrayList<LoginInfo>();
		DeviceRegistrar regMgr = new DeviceRegistrar(context);

		try {
			devices = regMgr.listDevices(this.serviceId, emailaddr, password);
		} catch(Exception e) {
			// Incorrect credentials are recognised by the error name in the message; any other
			// failure becomes UnregisterException.
			if (e.getLocalizedMessage().contains(RegistrationError.WISPR_REG_INCORRECT_LOGIN_CREDENTIALS.name())) {
				throw new ConfigurationException("Incorrect Login Details");
			} else {
				throw new UnregisterException("Get All Registered Devices Failed");
			}
		}

		return devices;
	}

	/**
	 * Same checks as isSupportedNetwork, but looks for stored tracks for the SSID instead of
	 * profiles; none, or a load failure, gives false.
	 */
	public boolean hasStoredCredentials(String ssid) throws NotRegisteredException
	{
		boolean supportedNetwork = true;
		String sanitizedSSID = app.util.StringUtils.stripQuotes(ssid);

		RegistrationState checkReg = RegistrationState.RSNotRegistered;

		try {
			checkReg = getRegistrationState();
		} catch (Exception e) {
			throw new NotRegisteredException("Device is not registered, cannot continue.");
		}

		if(checkReg != RegistrationState.RSRegistered) {
			throw new NotRegisteredException("Device is not registered, cannot continue.");
		}

		try {
			if( WisprDataStore.getInstance(context).loadTracks(sanitizedSSID).size() < 1) {
				supportedNetwork = false;
			}
		} catch (Exception e) {
			supportedNetwork = false;
		}

		return supportedNetwork;
	}


	/**
	 * Returns true only after the registrar's removal succeeds. A not-authorised device throws
	 * NetworkException, and a ConnectionException from checkAuthorisation returns false.
	 */
	public boolean unregister() throws PollException, NotRegisteredException, ConnectionException, AuthorisationCheckException, ResponseException, NetworkException
	{
		boolean result = false;

		// Check Registration Status
		RegistrationState currentRegistrationState = getRegistrationState();

		if( currentRegistrationState == RegistrationState.RSNotRegistered) {
			throw new NotRegisteredException("Device is not registered, can't unregister it");
		} else if( currentRegistrationState == RegistrationState.RSRegistered) {

			// Check the connection and this device's authorisation before unregistering
			if(connectivity.checkConnection() != ConnectionState2.CSConnected) {
				// Connectivity is checked here and again inside checkAuthorisation; only the
				// second failure is turned into a false result below.
				throw new ConnectionException("An active internet connection is needed to un register");
			}


			try {
				AuthorisationState authState = checkAuthorisation();
				if( authState == AuthorisationState.ASAuthorised) {
					DeviceRegistrar regMgr = new DeviceRegistrar(context);
					boolean success = false;

					try {
						// isRegistered runs the removal task, which asks the server to remove
						// this device and then clears the local data; true when it was removed.
						success = regMgr.isRegistered();
					} catch (Exception e) {
						throw new ResponseException("Unregistration Failed with error: "+e);
					}

					if(success == false) {
						throw new ResponseException("Unregistration Failed");
					}

					result = true;

				} else if( authState == AuthorisationState.ASNotAuthorised) {
					// checkAuthorisation has already started the background unregister for this
					// device before this exception.
					throw new NetworkException("Device is not authorised");
				}

			} catch (AuthorisationCheckException checkFailure) {
				throw checkFailure;
			} catch (ConnectionException noConnection) {
				// No connection: report that the device was not unregistered
				return result;
			}

		}
		return result;
	}


	/**
	 * Needs registration and connectivity; a failed registration read and an unregistered state
	 * both give NotRegisteredException, with different messages.
	 */
	public ArrayList<LoginInfo> listRegisteredDevices() throws ConnectionException, UnregisterException, NotRegisteredException
	{
		// Check Registration Status
		RegistrationState currentRegistrationState = RegistrationState.RSNotRegistered;
		try {
			currentRegistrationState = getRegistrationState();
			if( currentRegistrationState == RegistrationState.RSNotRegistered) {
				throw new NotRegisteredException("Device is not registered, can not access registered devices");
			}
		} catch (PollException e) {
			throw new NotRegisteredException("This device is not registered, please use 'getAllRegisteredDevicesForUserNamePassword()' to obtain list of registered devices for an alternative account");
		}

		if( currentRegistrationState != RegistrationState.RSRegistered) {
			throw new NotRegisteredException("This device is not registered, please use 'getAllLCCRegisteredDevicesForUsername:Password:Error' to obtain list of registered devices for an alternative account");
		}

		if(connectivity.checkConnection() != ConnectionState2.CSConnected) {
			throw new ConnectionException("No Internet Connection Available");
		}



		ArrayList<LoginInfo> devices = new ArrayList<LoginInfo>();

		DeviceRegistrar regMgr = new DeviceRegistrar(context);

		try {
			// Any registrar failure becomes UnregisterException.
			devices = regMgr.listRegisteredDevices();
		}catch(Exception e) {
			throw new UnregisterException("Get All Registered Devices Failed");
		}

		return devices;
	}
}
