/*
 * Runs on another thread while the caller waits for done; the caller then reads devices on
 * success, or error when failed is true. run builds a QUERY request from the account credentials
 * plus device details from owner.connectionChecker, without a UDID, and hands it to
 * owner.queryDevices.
 */
package sdk.registration;

import app.wisp.model.LoginInfo;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Fetches the registered devices of the account given by user name and password; sets done on
 * every path so the waiting caller returns.
 */
public class CredentialDeviceListTask implements Runnable {

	/**
	 * Null until a query succeeds, and left null on failure.
	 */
	ArrayList<LoginInfo> devices;
	Exception error;
	final DeviceRegistrar owner;
	private final String serviceId;
	private final String email;
	private final String password;

	/**
	 * Volatile and written last, so a thread that reads done as true also sees devices, failed and
	 * error as they were written before it.
	 */
	volatile boolean done;
	boolean failed;

	public CredentialDeviceListTask(DeviceRegistrar owner, String serviceId, String email, String password) {
		this.owner = owner;
		this.serviceId = serviceId;
		this.email = email;
		this.password = password;
	}

	@Override
	public void run() {
		owner.logger.logInfo("Requesting list of registered devices for the given account");
		Properties properties = new Properties();
		// Properties rejects null values, so serviceId, email and password must be non-null.
		properties.setProperty("SERVICE_ID", serviceId);
		properties.setProperty("USERNAME", email);
		properties.setProperty("PASSWORD", password);
		properties.setProperty("DEVICENAME", owner.connectionChecker.getModel());
		properties.setProperty("OS_VERSION", owner.connectionChecker.getOsVersion());
		properties.setProperty("PLATFORM", owner.connectionChecker.getPlatform());
		properties.setProperty("BUILD", owner.connectionChecker.getAppVersion());
		properties.setProperty("API_VERSION", "3.0");
		properties.setProperty("TYPE", "QUERY");

		try {
			devices = owner.queryDevices(properties);
		} catch (Exception ex) {
			owner.logger.logError("Request Registration Error: " + ex.getLocalizedMessage());
			failed = true;
			error = ex;
		}
		done = true;
	}
}
