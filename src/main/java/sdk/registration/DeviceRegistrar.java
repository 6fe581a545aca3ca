/*
 * Public entry point for device registration: registering, listing, updating and removing devices,
 * and checking account status and registration. Most public operations post a task to the
 * DatabaseWorker queue. They then block the calling thread, sleeping 1 ms at a time until the
 * task's done flag is set, before rethrowing its error or returning its result. The tasks call
 * back into package-private members here, such as queryDevices, context, logger and
 * connectionChecker, which holds a DeviceInfo. Server error bodies are turned into exceptions by
 * parseServerError.
 */
package sdk.registration;

import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.db.model.RegistrationRecord;
import app.db.model.SessionRecord;
import app.device.DeviceInfo;
import app.net.HttpResult;
import app.net.HttpUtil;
import app.util.StringUtils;
import app.wisp.model.AuthorisationState;
import app.wisp.model.ConnectionState2;
import app.wisp.model.LoginInfo;
import app.wisp.model.RegistrationState;
import app.wispr.api.WisprDataStore;
import app.wispr.auth.WisprManager;
import app.worker.DatabaseWorker;

import com.zaldalin.logging.facade.Logger;
import sdk.connection.ConnectionChecker;
import wispr.update.UpdateManager;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceRegistrar {
    Context context;
    /**
     * Written by CaptivePortalResultListener and returned by checkCaptivePortal; keeps its last
     * value between calls.
     */
    boolean captivePortal = false;
    Logger logger;
    /**
     * Written by RegistrationStatusListener during checkCaptivePortal.
     */
    ConnectionState2 status;
    DeviceInfo connectionChecker;

    /**
     * Shared DatabaseWorker singleton that the polling methods post their tasks to.
     */
    private DatabaseWorker registrationStore;

    public DeviceRegistrar(Context context) {
        this.context = context;
        this.connectionChecker = new DeviceInfo(this.context);
        this.registrationStore = DatabaseWorker.getInstance();
        logger = Logger.getInstance(this.context);
    }

    /*
     * Maps the error code in the server response body to an exception. Known
     * codes are thrown; an unknown response is returned.
     */
    Exception parseServerError(HttpResult result) throws Exception {
        // Scans the body for codes 001 to 010 in that order, so the first match wins: a body
        // holding both 003 and 001 throws the service ID error. Matching is by substring, so 001
        // also matches inside 1001. Codes 003, 004, 006 and 010 all use
        // WISPR_REG_INCORRECT_LOGIN_CREDENTIALS with different text. Only an unmatched body
        // reaches the return, and the callers here discard that returned exception.
        String body = result.getBody();

        // Error 1 - 001 - Service ID is invalid or inactive
        if (body.contains("001")) {
            logger.logError("Registration Error From Server: Service ID is invalid or inactive");
            throw new Exception(RegistrationError.WISPR_REG_INVALID_SERVICE_ID.name()
                    + " Server returned: " + "Service ID is invalid or inactive");

        } else if (body.contains("002")) { // Error 2 - 002 - No valid
            // registration type found
            logger.logError("Registration Error From Server: No valid registration type found");
            throw new Exception(RegistrationError.WISPR_REG_INVALID_REG_TYPE.name()
                    + " Server returned: " + "No valid registration type found");

        } else if (body.contains("003")) { // Error 3 - 003 - Invalid Realm
            logger.logError("Registration Error From Server: Invalid Realm");
            throw new Exception(RegistrationError.WISPR_REG_INCORRECT_LOGIN_CREDENTIALS.name()
                    + " Server returned: " + "Invalid Realm");

        } else if (body.contains("004")) { // Error 4 - 004 - Invalid /
            // Incorrect Login Details
            logger.logError("Registration Error From Server: Invalid / Incorrect Login Details");
            throw new Exception(RegistrationError.WISPR_REG_INCORRECT_LOGIN_CREDENTIALS.name()
                    + " Server returned: " + "Invalid / Incorrect login details");

        } else if (body.contains("005")) { // Error 5 - 005 - No registration
            // entitlement
            logger.logError("Registration Error From Server: No registration entitlement");
            throw new Exception(RegistrationError.WISPR_REG_NO_REG_ENTITLEMENT.name()
                    + " Server returned: "
                    + "User has no registration entitlement");

        } else if (body.contains("006")) { // Error 6 - 006 - Incorrect Password
            logger.logError("Registration Error From Server: Incorrect Password");
            throw new Exception(RegistrationError.WISPR_REG_INCORRECT_LOGIN_CREDENTIALS.name()
                    + " Server returned: " + "Incorrect Password");

        } else if (body.contains("007")) { // Error 7 - 007 - Device Not
            // Authorised
            logger.logError("Registration Error From Server: Device Not Authorised");
            throw new Exception(RegistrationError.WISPR_REG_DEVICE_NOT_AUTHORISED.name()
                    + " Server returned: " + "Device Not Authorised");

        } else if (body.contains("008")) { // Error 8 - 008 - Maximum devices
            // already registered
            logger.logError("Registration Error From Server: Maximum devices already registered");
            throw new Exception(RegistrationError.WISPR_REG_MAXIMUM_DEVICES_REGISTERED.name()
                    + " Server returned: " + "Maximum devices already registered");

        } else if (body.contains("009")) { // Error 9 - 009 - Device
            // Registration Failed
            logger.logError("Registration Error From Server: Device Registration Failed");
            throw new Exception(RegistrationError.WISPR_REG_REGISTRATION_FAILED.name()
                    + " Server returned: " + "Device registration failed");

        } else if (body.contains("010")) { // Error 10 - 010 - Invalid Service
            // ID For Credentials
            logger.logError("Registration Error From Server: Invalid Service ID For Credentials");
            throw new Exception(RegistrationError.WISPR_REG_INCORRECT_LOGIN_CREDENTIALS.name()
                    + " Server returned: " + "Invalid Service ID For Credentials");

        }

        // UNKNOWN
        logger.logError("Registration Error From Server: Unexpected Response");
        return new Exception(RegistrationError.WISPR_REG_UNEXPECTED_SERVER_RESPONSE.name()
                + " Server returned: " + "Unexpected response");
    }

    /**
     * Posts the form to the devices endpoint with a 10 s timeout and turns the JSON "devices"
     * array into LoginInfo objects. A null result throws. A reply that cannot be read as that list
     * either throws through parseServerError for a known code or yields null.
     */
    ArrayList<LoginInfo> queryDevices(Properties properties) throws Exception {
        HttpResult result = HttpUtil.postForm(
                "ExampleLink CSL boingo client",
                Endpoints.address("devices", EncodedConstants.ENCODED_VALUE_5), properties, 10000, true);

        if (result == null) {
            logger.logError("HTTP Client failed to return a response");
            throw new Exception("HTTP Client failed to return a response");
        }

        ArrayList<LoginInfo> devices = null;
        try {
            JSONObject resultJson = result.getJson();

            JSONArray deviceList = resultJson.getJSONArray("devices");

            int length = deviceList.length();
            devices = new ArrayList<LoginInfo>();
            for (int i = 0; i <= length; i++) {
                // optJSONObject gives null for an entry that is not an object, and that entry is
                // skipped.
                JSONObject object = deviceList.optJSONObject(i);
                if (object != null) {
                    LoginInfo info = new LoginInfo();
                    // LoginInfo's fields carry the device record: success is the current-device
                    // flag, and the others hold name, UID, type and registration date. Each
                    // getString throws on a missing key, which abandons the whole list.
                    info.success = object.optInt("CurrentDevice") == 1;
                    info.loginUrl = object.getString("DeviceName");
                    info.message = object.getString("RegisteredDevicesUID");
                    info.logoffUrl = object.getString("DeviceType");
                    info.redirectUrl = object.getString("RegistrationDate");
                    devices.add(info);
                }
            }
        } catch (Exception e) {

            logger.logError("JSON Exception Error: " + e.getLocalizedMessage());

            // Throws for a known server error code, otherwise null is returned.
            parseServerError(result);
            devices = null;
        }

        return devices;
    }

    /**
     * Returns true only when the status is 200 and the body starts with the digits 200, e.g. "200
     * OK". A body such as "20" fails to parse, leaves code at 0 and takes the error path. Failures
     * throw for a known server code via parseServerError and otherwise return false, as does a
     * null result. IOException from the request is logged and rethrown.
     */
    final boolean unregisterDevice(Properties properties) throws Exception {
        boolean rc = false;
        HttpResult result;
        try {
            result = HttpUtil.postForm("ExampleLink CSL boingo client",
                    Endpoints.address("devices", EncodedConstants.ENCODED_VALUE_5), properties, 10000, true);
        } catch (IOException e) {
            logger.logError("HTTP Client returned error: "
                    + e.getLocalizedMessage());
            throw e;
        }

        if (result != null) {
            logger.logInfo("Device unregister request response : "
                    + result.toString());

            if (result.getStatusCode() == 200) {
                int code = 0;
                try {
                    code = Integer.parseInt(result.getBody().substring(0, 3));
                } catch (Exception e) {
                    logger.logInfo("Device was unable to parse success code : "
                            + result.getBody());
                }

                if (code == 200) {
                    logger.logInfo("Device was unregistered succesfully");
                    rc = true;

                } else {
                    logger.logError("Device could not be unregistered");
                    parseServerError(result);
                }
            } else {
                logger.logError("Device could not be unregistered");
                parseServerError(result);
            }
        } else {
            logger.logError("HTTP Client returned null");
        }

        return rc;
    }

    /**
     * Delegates to UpdateManager.clearAllData and returns its result.
     */
    final boolean checkEnvironment() {
        UpdateManager updateManager = new UpdateManager(context);
        return updateManager.clearAllData();
    }

    /**
     * Returns true without checking when the SSID has no stored session records or they cannot be
     * loaded. Otherwise it runs a connection check. When Wi-Fi is enabled and the check reports
     * CSConnected, it deauthenticates on this SSID and returns captivePortal as set by the logoff
     * callback.
     */
    final boolean checkCaptivePortal() {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // getSSID may return the name in quotes; sessions are stored without them.
        String ssid = StringUtils.stripQuotes(wifiManager.getConnectionInfo().getSSID());

        ArrayList<SessionRecord> recordList = new ArrayList<SessionRecord>();
        try {
            recordList = WisprDataStore.getInstance(context).loadTracks(ssid);
        } catch (Exception e1) {
            return true;
        }
        if (recordList.size() > 0) {

            ConnectionChecker connectionChecker = new ConnectionChecker(context);

            connectionChecker.checkConnection(new RegistrationStatusListener(
                    this));
           
            // status is read right after checkConnection returns, so it holds whatever
            // RegistrationStatusListener has written by then, or the value left from an earlier
            // call.
            if (wifiManager.isWifiEnabled()
                    && status == ConnectionState2.CSConnected) {
                WisprManager logoffManager = new WisprManager(context);
                logoffManager.deauthenticate(ssid,
                        new CaptivePortalResultListener(this));
                // Reflects the callback only if deauthenticate has invoked it before returning;
                // otherwise this is the earlier value, which is false on a new instance.
                return captivePortal;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    // Returns whether a registration record is stored locally.
    public RegistrationState getRegistrationState() throws Exception {
        // Any load failure is printed and replaced by a generic database error, so the caller
        // never sees the original exception type.
        WisprDataStore dataStore = WisprDataStore.getInstance(context);
        RegistrationRecord registration;
        try {
            registration = dataStore.loadSettings();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(
                    "Database Error: Could not retrieve registration details from local data store");

        }

        return registration != null ? RegistrationState.RSRegistered : RegistrationState.RSNotRegistered;
    }

    public boolean removeDevice(LoginInfo device) throws Exception {
        RemoveDeviceTask command = new RemoveDeviceTask(this, device);
        registrationStore.post(command);

        // Poll until the queued task has finished.
        while (true) {
            try {
                // Sleeps 1 ms between checks. Interrupts are swallowed, so only the task setting
                // done ends this wait, and there is no timeout.
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            if (command.done) {
                break;
            }
        }

        boolean rc = false;
        if (command.failed) {
            logger.logError("Could not fetch list of registered devices");
            // The task's own exception is rethrown unchanged after its stack trace is printed.
            command.error.printStackTrace();
            throw command.error;
        } else {
            rc = command.removed;
        }

        return rc;
    }

    public boolean updateDevice(LoginInfo device, String email,
                                String password, String deviceName) throws Exception {
        // Same post-and-poll pattern as removeDevice: a failure rethrows the task's error,
        // otherwise the task's updated flag is returned.
        UpdateDeviceTask command = new UpdateDeviceTask(this, device, email, password,
                deviceName);
        registrationStore.post(command);

        // Poll until the queued task has finished.
        while (true) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            if (command.done) {
                break;
            }
        }

        boolean rc = false;
        if (command.failed) {
            logger.logError("Could not fetch list of registered devices");
            throw command.error;
        } else {
            rc = command.updated;
        }

        return rc;
    }

    public boolean registerDevice(String serviceId, String email,
                                  String password) throws Exception {
        // Same pattern; the task's error is rethrown without logging, otherwise its registered
        // flag is returned.
        RegisterDeviceTask command = new RegisterDeviceTask(this, serviceId, email, password);
        registrationStore.post(command);

        // Poll until the queued task has finished.
        while (true) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            if (command.done) {
                break;
            }
        }

        boolean rc = false;
        if (command.failed) {
            throw command.error;
        } else {
            rc = command.registered;
        }

        return rc;
    }

    public boolean storeRegistration(JSONObject deviceDetails) {
        boolean successfullyRegistered = false;

        // optString yields an empty string for a missing key, so a reply without "active" is never
        // stored.
        String auth = deviceDetails.optString("key");
        String incomingUuid = deviceDetails.optString("pin");

        // Only active "2" is stored; e.g. active "0" returns false with nothing saved. The record
        // pairs the key with this device's UDID and the pin.
        if (deviceDetails.optString("active").equals("2")) {
            RegistrationRecord record = new RegistrationRecord(auth,
                    connectionChecker.getUdid(), incomingUuid);

            try {
                // Save exceptions are logged and the method returns false rather than throwing.
                successfullyRegistered = WisprDataStore.getInstance(context).saveSettings(record);
            } catch (Exception e) {
                logger.logError("Failed to insert Registration Record :"
                        + e.getLocalizedMessage());
            }

        }

        return successfullyRegistered;
    }

    public AuthorisationState getAccountStatus() throws Exception {
        // Runs AccountStatusTask through the same post-and-poll pattern. Its done flag is volatile
        // and written last, so accountStatus and error are visible here once the loop ends.
        AccountStatusTask command = new AccountStatusTask(this);
        registrationStore.post(command);

        // Poll until the queued task has finished.
        while (true) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            if (command.done) {
                break;
            }
        }

        AuthorisationState accountStatus;

        if (command.failed) {
            throw command.error;
        } else {
            accountStatus = command.accountStatus;
        }

        return accountStatus;

    }

    public ArrayList<LoginInfo> listDevices(String serviceId, String email,
                                            String password) throws Exception {
        // Lists devices for the supplied credentials rather than the stored registration, using
        // the same pattern.
        CredentialDeviceListTask command = new CredentialDeviceListTask(this, serviceId, email, password);
        registrationStore.post(command);

        // Poll until the queued task has finished.
        while (true) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            if (command.done) {
                break;
            }
        }

        ArrayList<LoginInfo> devices = null;
        if (command.failed) {
            logger.logError("Could not fetch list of registered devices");
            throw command.error;
        } else {
            devices = command.devices;
        }

        return devices;
    }

    public boolean isRegistered() throws Exception {
        boolean isRegistered;
        // Asks a queued RegistrationCheckTask, unlike getRegistrationState, which only reads the
        // local store on this thread.
        RegistrationCheckTask command = new RegistrationCheckTask(this);
        registrationStore.post(command);

        // Poll until the queued task has finished.
        while (true) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            if (command.done) {
                break;
            }
        }

        if (command.failed) {
            throw command.error;
        } else {
            isRegistered = command.registered;
        }

        return isRegistered;
    }

    public boolean isReady() {
        // True only when the data store has both channels and tracks; any exception counts as not
        // ready.
        boolean ready = false;
        try {
            boolean hasChannels = WisprDataStore.getInstance(context).hasChannels();
            boolean hasTracks = WisprDataStore.getInstance(context).hasTracks();
            if (hasChannels && hasTracks) {
                ready = true;
            }
        } catch (Exception e) {
        }

        return ready;
    }

    // @throws RegistrationException
    public ArrayList<LoginInfo> listRegisteredDevices() throws Exception {
        // Uses DeviceListTask with the stored registration; the result can be null when
        // queryDevices could not read a list and found no known error code.
        ArrayList<LoginInfo> devices = null;
        DeviceListTask command = new DeviceListTask(
                this);
        registrationStore.post(command);

        // Poll until the queued task has finished.
        while (true) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            if (command.done) {
                break;
            }
        }

        if (command.failed) {
            logger.logError("Could not fetch list of registered devices");
            throw command.error;
        } else {
            devices = command.devices;
        }

        return devices;
    }

}
