/*
 * Uploads the collected logs with device details to the logs endpoint, but only from a device with
 * a stored registration. That registration's key is digested into an auth code sent with the form.
 * sendLogs returns true only on HTTP 200. A missing registration raises PollException, while a
 * failed request or any non-200 code raises RedirectException naming the cause.
 */
package sdk.logs;

import app.constants.EncodedConstants;
import app.constants.Endpoints;
import app.db.model.RegistrationRecord;
import app.device.DeviceInfo;
import app.digest.DigestEncoder;
import app.net.HttpResult;
import app.net.HttpUtil;
import app.util.StringUtils;
import app.wisp.model.PollException;
import app.wisp.model.RedirectException;
import app.wispr.api.WisprDataStore;

import com.zaldalin.logging.facade.Logger;

import android.content.Context;

import java.util.Properties;

public class LogUploader {

	public static boolean sendLogs(String userDescription, String email,
			String placeName, String latitude, String longitude,
			String serviceId, Context context) throws RedirectException,
			PollException {
		DeviceInfo deviceInfo = new DeviceInfo(context);

		WisprDataStore dataStore = WisprDataStore.getInstance(context);
		RegistrationRecord registration;

		try {
			registration = dataStore.loadSettings();
		} catch (Exception e) {
			throw new PollException(
					"Device is not registered, cannot send logs from unregistered device.");
		}

		if (registration == null) {
			throw new PollException(
					"Device is not registered, cannot send logs from unregistered device.");
		}

		String key = registration.getKey();

		String logs = Logger.getInstance(context).getLogs();

		String regAuthCode = DigestEncoder.digest(key);

		// Properties is a Hashtable, so a null value in any unconditional put below, such as a
		// null serviceId, throws NullPointerException.
		Properties properties = new Properties();

		properties.put("regAuthCode", regAuthCode);

		properties.put("deviceName", deviceInfo.getModel());
		properties.put("osVersion", deviceInfo.getOsVersion());
		properties.put("deviceType", deviceInfo.getPlatform());
		properties.put("libraryVersion", deviceInfo.getAppVersion());
		properties.put("serviceID", serviceId);
		properties.put("logContent", logs);
		properties.put("platform", "Android");

		// Optional user-supplied fields are sent only when StringUtils.isAnyEmpty reports them
		// non-empty.
		if (!StringUtils.isAnyEmpty(email)) {
			properties.put("userEmailAddress", email);
		}
		if (!StringUtils.isAnyEmpty(placeName)) {
			properties.put("userLocationDescription", placeName);
		}
		if (!StringUtils.isAnyEmpty(latitude)) {
			properties.put("locLatitude", latitude);
		}
		if (!StringUtils.isAnyEmpty(longitude)) {
			properties.put("locLongitude", longitude);
		}
		if (!StringUtils.isAnyEmpty(userDescription)) {
			properties.put("description", userDescription);
		}

		HttpResult result = null;
		try {
			// Any request exception is swallowed and leaves result null, which becomes the
			// RedirectException below.
			result = HttpUtil.postForm("ExampleLink CSL boingo client",
					Endpoints.address("logs", EncodedConstants.ENCODED_VALUE_9), properties, 10000, false);
		} catch (Exception exception) {
		}

		if (result == null) {
			throw new RedirectException("Request Response is null");
		} else {
			// Server-specific codes map to their own messages, e.g. 992 gives the 4MB size
			// message, while an unlisted code such as 500 gets the generic message.
			switch (result.getStatusCode()) {
			case 200:
				return true;
			case 992:
				throw new RedirectException(
						"Log file is more than maximum size (4MB)");
			case 999:
				throw new RedirectException(
						"Server Returned 'Error Inserting to Database' error");
			case 991:
				throw new RedirectException(
						"Auth code not registered on server, logs can only be sent from registered devices");
			case 990:
				throw new RedirectException(
						"Server Returned 'No Post Parameters' error");
			default:
				throw new RedirectException(
						"Server Returned Unexpected Response");
			}
		}
	}

}
