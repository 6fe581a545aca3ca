/*
 * Fetches the device list for the locally stored registration on the DatabaseWorker queue. It
 * digests the stored key into an auth code, builds a QUERY form and delegates to
 * DeviceRegistrar.queryDevices. Results come back through devices, failed and error, which
 * listRegisteredDevices reads once done turns true.
 */
package sdk.registration;

import app.db.model.RegistrationRecord;
import app.digest.DigestEncoder;
import app.wisp.model.LoginInfo;
import app.wispr.api.DatabaseException;
import app.wispr.api.EventException;
import app.wispr.api.SettingsException;
import app.wispr.api.WisprDataStore;

import java.util.ArrayList;
import java.util.Properties;

public class DeviceListTask implements Runnable {

	ArrayList<LoginInfo> devices;
	Exception error;
	final DeviceRegistrar owner;

	volatile boolean done;
	boolean failed;

	public DeviceListTask(DeviceRegistrar owner) {
		this.owner = owner;
		done = false;
		failed = false;
		// Starts empty and is replaced on success by queryDevices' result, which can be null when
		// the reply is not a device list but carries no known error code.
		devices = new ArrayList<LoginInfo>();
	}

	@Override
	public void run() {

		WisprDataStore dataStore = WisprDataStore.getInstance(owner.context);
		RegistrationRecord registration = null;
		try {
			registration = dataStore.loadSettings();
		} catch (DatabaseException e1) {
			// The load error is kept so the null-registration branch reports it instead of the
			// generic message.
			error = e1;
		} catch (SettingsException e1) {
			error = e1;
		} catch (EventException e1) {
			error = e1;
		}

		if (registration == null) {
			// No stored registration - report the failure so the caller stops waiting.
			failed = true;
			if (error == null) {
				error = new Exception(
						"Database Error: Could not retrieve registration details from local data store");
			}
			done = true;
		} else {
			owner.logger
					.logInfo("Requesting list of registered devices for current account");
			String key = registration.getKey();
			String regAuthCode = DigestEncoder.digest(key);
			Properties properties = new Properties();
			properties.put("AUTH_CODE", regAuthCode);
			properties.put("DEVICENAME",  owner.connectionChecker.getModel());
			properties.put("OS_VERSION",  owner.connectionChecker.getOsVersion());
			properties.put("PLATFORM",  owner.connectionChecker.getPlatform());
			properties.put("BUILD",  owner.connectionChecker.getAppVersion());
			properties.put("API_VERSION", "3.0");
			properties.put("TYPE", "QUERY");

			try {
				devices = owner.queryDevices(properties);
				// done is volatile and written after devices, so the polling thread sees the new
				// list.
				done = true;
			} catch (Exception ex) {
				owner.logger.logError("Request Registration Error: "
						+ ex.getLocalizedMessage());
				ex.printStackTrace();
				failed = true;
				error = ex;
				done = true;
			}

		}
	}
}
