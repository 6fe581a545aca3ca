/*
 * Runs on another thread while the caller waits for done, then reads removed, failed and error.
 * run loads the stored registration and digests its key with DigestEncoder into AUTH_CODE. It
 * names the target in DEVICE_UID by device.message and sends a DELETE request through
 * owner.unregisterDevice. A missing registration throws inside the try, so the run ends as failed
 * with error set.
 */
package sdk.registration;

import app.db.model.RegistrationRecord;
import app.digest.DigestEncoder;
import app.wisp.model.LoginInfo;
import app.wispr.api.WisprDataStore;

import java.util.Properties;

/**
 * Removes another device of this device's account (authenticated by the stored registration);
 * sets done on every path so the waiting caller returns.
 */
public class RemoveDeviceTask implements Runnable {

	/**
	 * Holds the result of owner.unregisterDevice; false on any failure.
	 */
	boolean removed;
	Exception error;
	final DeviceRegistrar owner;
	private final LoginInfo device;

	/**
	 * Volatile and written last, so a thread that sees done as true also sees removed, failed and
	 * error.
	 */
	volatile boolean done;
	boolean failed;

	public RemoveDeviceTask(DeviceRegistrar owner, LoginInfo device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void run() {
		try {
			RegistrationRecord registration = WisprDataStore.getInstance(owner.context).loadSettings();
			if (registration == null) {
				throw new Exception("Database Error: Could not retrieve registration details from local data store");
			}
			Properties properties = new Properties();
			properties.setProperty("AUTH_CODE", DigestEncoder.digest(registration.getKey()));
			// device.message is sent as the target device's id; Properties rejects null, so a null
			// message fails this run.
			properties.setProperty("DEVICE_UID", device.message);
			properties.setProperty("DEVICENAME", owner.connectionChecker.getModel());
			properties.setProperty("OS_VERSION", owner.connectionChecker.getOsVersion());
			properties.setProperty("PLATFORM", owner.connectionChecker.getPlatform());
			properties.setProperty("BUILD", owner.connectionChecker.getAppVersion());
			properties.setProperty("API_VERSION", "3.0");
			properties.setProperty("TYPE", "DELETE");
			removed = owner.unregisterDevice(properties);
		} catch (Exception ex) {
			owner.logger.logError("Remove Device Error: " + ex.getLocalizedMessage());
			failed = true;
			error = ex;
		}
		done = true;
	}
}
