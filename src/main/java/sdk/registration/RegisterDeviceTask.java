/*
 * Runs on another thread while the caller waits for done, then reads registered, failed and error.
 * run sends a REGISTER form to the register endpoint through HttpUtil.postForm. The form holds the
 * credentials and device details, including the UDID. run reads JSON only from a status 200 reply
 * and passes it to owner.storeRegistration. A null result, an unusable reply or a failure inside
 * the try ends up in error.
 */
package sdk.registration;

import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.net.HttpResult;
import app.net.HttpUtil;

import java.util.Properties;

import org.json.JSONObject;

/**
 * Registers this device for the account given by user name and password, and stores the key the
 * server returns; sets done on every path so the waiting caller returns.
 */
public class RegisterDeviceTask implements Runnable {

	/**
	 * Holds what owner.storeRegistration returned; stays false on any failure.
	 */
	boolean registered;
	Exception error;
	final DeviceRegistrar owner;
	private final String serviceId;
	private final String email;
	private final String password;

	/**
	 * Volatile and written last, so a thread that sees done as true also sees registered, failed
	 * and error.
	 */
	volatile boolean done;
	boolean failed;

	public RegisterDeviceTask(DeviceRegistrar owner, String serviceId, String email, String password) {
		this.owner = owner;
		this.serviceId = serviceId;
		this.email = email;
		this.password = password;
	}

	@Override
	public void run() {
		Properties properties = new Properties();
		properties.setProperty("SERVICE_ID", serviceId);
		properties.setProperty("USERNAME", email);
		properties.setProperty("PASSWORD", password);
		properties.setProperty("UDID", owner.connectionChecker.getUdid());
		properties.setProperty("DEVICENAME", owner.connectionChecker.getModel());
		properties.setProperty("OS_VERSION", owner.connectionChecker.getOsVersion());
		properties.setProperty("PLATFORM", owner.connectionChecker.getPlatform());
		properties.setProperty("BUILD", owner.connectionChecker.getAppVersion());
		properties.setProperty("API_VERSION", "3.0");
		properties.setProperty("TYPE", "REGISTER");

		try {
			HttpResult result = HttpUtil.postForm("ExampleLink CSL boingo client",
					Endpoints.address("register", EncodedConstants.ENCODED_VALUE_1), properties, 15000, true);
			// A null result is turned into an exception, so it takes the same failure path as
			// other errors.
			if (result == null) {
				throw new Exception("HTTP Client failed to return a response");
			}
			JSONObject json = null;
			// JSON is read only for status 200. A parse failure is logged and leaves json null, so
			// it falls through to the server-error path below.
			if (result.getStatusCode() == 200) {
				try {
					json = result.getJson();
				} catch (Exception e) {
					owner.logger.logError("JSON Exception Error: " + e.getLocalizedMessage());
				}
			}
			if (json == null) {
				// Throws for a known server error code, otherwise returns the unexpected-response error.
				throw owner.parseServerError(result);
			}
			registered = owner.storeRegistration(json);
		} catch (Exception ex) {
			owner.logger.logError("Request Registration Error: " + ex.getLocalizedMessage());
			failed = true;
			error = ex;
		}
		done = true;
	}
}
