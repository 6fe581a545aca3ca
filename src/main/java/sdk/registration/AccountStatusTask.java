/*
 * Asks the status endpoint whether the locally registered device's account is authorised.
 * DeviceRegistrar.getAccountStatus posts this task to the DatabaseWorker queue and reads its
 * fields after polling done. The stored registration key is digested into an auth code and sent
 * with device details from the owner's DeviceInfo. A 403 or an active value of 0 means not
 * authorised, 2 means authorised, and any other reply becomes a failure with error set.
 */
package sdk.registration;

import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.db.model.RegistrationRecord;
import app.digest.DigestEncoder;
import app.net.HttpResult;
import app.net.HttpUtil;
import app.wisp.model.AuthorisationState;
import app.wispr.api.WisprDataStore;

import java.util.Properties;

import org.json.JSONObject;

public class AccountStatusTask implements Runnable {

	AuthorisationState accountStatus;
	Exception error;
	final DeviceRegistrar owner;

	/**
	 * Volatile and written last on each exit, after failed, error and accountStatus, so the
	 * polling thread sees those writes once it sees done.
	 */
	volatile boolean done;
	/**
	 * When true, error holds the cause and accountStatus stays null.
	 */
	boolean failed;

	public AccountStatusTask(DeviceRegistrar owner) {
		this.owner = owner;
		done = false;
		failed = false;
	}

	@Override
	public void run() {

		WisprDataStore dataStore = WisprDataStore.getInstance(owner.context);
		RegistrationRecord registration;
		try {
			registration = dataStore.loadSettings();
		} catch (Exception e1) {
			// Could not retrieve information from database - abort task.
			failed = true;
			error = new Exception(
					"Database Error: Could not retrieve registration details from local data store");
			done = true;
			return;
		}

		if (registration == null) {
			// Could not retrieve information from database - abort task.
			failed = true;
			error = new Exception(
					"Database Error: Could not retrieve registration details from local data store");
			done = true;
			return;
		}

		String key = registration.getKey();

		String regAuthCode = DigestEncoder.digest(key);
		Properties properties = new Properties();
		properties.setProperty("AUTH_CODE", regAuthCode);
		properties.setProperty("DEVICENAME", owner.connectionChecker.getModel());
		properties.setProperty("OS_VERSION", owner.connectionChecker.getOsVersion());
		properties.setProperty("PLATFORM", owner.connectionChecker.getPlatform());
		properties.setProperty("BUILD", owner.connectionChecker.getAppVersion());
		properties.setProperty("API_VERSION", "3.0");
		properties.setProperty("TYPE", "STATUS");

		try {
			HttpResult result = HttpUtil.postForm(
					"ExampleLink CSL boingo client",
					Endpoints.address("status", EncodedConstants.ENCODED_VALUE_3), properties, 15000, true);
			if (result == null) {
	
				failed = true;
			}

			// A 403 is a valid answer, not a failure. Any other non-200 code fails with that code
			// in the message, e.g. "Server returned: Unexpected Response 500".
			if (result.getStatusCode() == 403) {
				accountStatus = AuthorisationState.ASNotAuthorised;
				done = true;
				return;
			} else if (result.getStatusCode() != 200) {
				// Error
				failed = true;
				error = new Exception(
						"Server returned: Unexpected Response "
								+ result.getStatusCode());
				done = true;
				return;
			}

			String response = result.getBody();
			JSONObject responseJson;
			int active;
			try {
				responseJson = new JSONObject(response);
				// Expects a body such as {"STATUS":{"active":2}}; a missing key or non-integer
				// value lands in the catch below.
				active = responseJson.getJSONObject("STATUS").getInt("active");
			} catch (Exception ex) {
				failed = true;
				error = new Exception(
						"Server returned: Unexpected Response in JSON");
				done = true;
				return;
			}

			switch (active) {
			case 0:
				accountStatus = AuthorisationState.ASNotAuthorised;
				done = true;
				return;
			case 2:
				accountStatus = AuthorisationState.ASAuthorised;
				done = true;
				return;
			default:
				failed = true;
				error = new Exception(
						"Server returned: Unexpected Response in JSON");
				done = true;
				return;
			}

		} catch (Exception ex) {
			// HTTP Standard Exception

			failed = true;
			// Exceptions from the request or from reading the result end up here, with their text
			// in the error message.
			error = new Exception(
					"HTTP Client Reported: " + ex.toString());
			done = true;
			return;
		}

	}

}
