/*
 * Runs on another thread while the caller waits for done, then reads updated, failed and error.
 * run builds a DELETE request that names the target in DEVICE_UID by device.message. The request
 * is authenticated by service id, user name and password rather than the stored registration, and
 * goes to owner.unregisterDevice. Only that call sits inside the try.
 */
package sdk.registration;

import app.wisp.model.LoginInfo;

import java.util.Properties;

/**
 * Removes a device of the account given by user name and password; sets done on every path so the
 * waiting caller returns.
 */
public class UpdateDeviceTask implements Runnable {

	/**
	 * Result of owner.unregisterDevice; stays false when it fails.
	 */
	boolean updated;
	Exception error;
	final DeviceRegistrar owner;
	private final LoginInfo device;
	private final String email;
	private final String password;
	private final String serviceId;

	/**
	 * Volatile and written last, so a thread that sees done as true also sees updated, failed and
	 * error.
	 */
	volatile boolean done;
	boolean failed;

	public UpdateDeviceTask(DeviceRegistrar owner, LoginInfo device, String email, String password, String serviceId) {
		this.owner = owner;
		this.device = device;
		this.email = email;
		this.password = password;
		this.serviceId = serviceId;
	}

	@Override
	public void run() {
		Properties properties = new Properties();
		properties.setProperty("SERVICE_ID", serviceId);
		properties.setProperty("USERNAME", email);
		properties.setProperty("PASSWORD", password);
		// Properties rejects null values, so device.message and the credentials must be non-null
		// before run.
		properties.setProperty("DEVICE_UID", device.message);
		properties.setProperty("DEVICENAME", owner.connectionChecker.getModel());
		properties.setProperty("OS_VERSION", owner.connectionChecker.getOsVersion());
		properties.setProperty("PLATFORM", owner.connectionChecker.getPlatform());
		properties.setProperty("BUILD", owner.connectionChecker.getAppVersion());
		properties.setProperty("API_VERSION", "3.0");
		properties.setProperty("TYPE", "DELETE");

		try {
			updated = owner.unregisterDevice(properties);
		} catch (Exception ex) {
			owner.logger.logError("Remove Device Error: " + ex.getLocalizedMessage());
			failed = true;
			error = ex;
		}
		done = true;
	}
}
