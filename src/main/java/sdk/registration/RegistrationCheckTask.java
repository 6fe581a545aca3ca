package sdk.registration;

import app.db.model.RegistrationRecord;
import app.digest.DigestEncoder;
import app.wispr.api.WisprDataStore;

import java.util.Properties;

/**
 * Unregisters this device: logs off an open hotspot session, asks the server to remove the device,
 * then wipes the local data. registered is true when the device was removed. Sets done on every
 * path so the waiting caller returns.
 */
public class RegistrationCheckTask implements Runnable {

	boolean registered;
	Exception error;
	final DeviceRegistrar owner;

	volatile boolean done;
	boolean failed;

	public RegistrationCheckTask(DeviceRegistrar owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			WisprDataStore dataStore = WisprDataStore.getInstance(owner.context);
			RegistrationRecord registration = dataStore.loadSettings();
			if (registration == null) {
				throw new Exception("Database Error: Could not retrieve registration details from local data store");
			}
			// A failed logoff only logs a warning, and unregistering goes ahead anyway.
			if (!owner.checkCaptivePortal()) {
				owner.logger.logWarn("Could not deauthenticate from current WelroLio network before unregistering");
			}
			// Without DEVICE_UID the server removes the device the AUTH_CODE belongs to.
			Properties properties = new Properties();
			// Only a digest of the stored key is sent, never the key itself.
			properties.setProperty("AUTH_CODE", DigestEncoder.digest(registration.getKey()));
			properties.setProperty("DEVICENAME", owner.connectionChecker.getModel());
			properties.setProperty("OS_VERSION", owner.connectionChecker.getOsVersion());
			properties.setProperty("PLATFORM", owner.connectionChecker.getPlatform());
			properties.setProperty("BUILD", owner.connectionChecker.getAppVersion());
			properties.setProperty("API_VERSION", "3.0");
			properties.setProperty("TYPE", "DELETE");
			registered = owner.unregisterDevice(properties);
			// Local settings are kept unless the server confirms removal, and are wiped last. An
			// exception from the owner calls leaves them in place and marks the task failed.
			if (registered) {
				owner.checkEnvironment();
				owner.isReady();
				dataStore.clearSettings();
			}
		} catch (Exception ex) {
			owner.logger.logError("Unregister Error: " + ex.getLocalizedMessage());
			failed = true;
			error = ex;
		}
		done = true;
	}
}
