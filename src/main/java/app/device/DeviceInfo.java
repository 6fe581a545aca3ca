/*
 * Gathers device details once, at construction, into plain bean fields: model, OS release, a fixed
 * platform name, an app version string and a device identifier. The identifier is kept in
 * SharedPreferences named after the app's package, so it stays the same across launches until app
 * data is cleared.
 */
package app.device;

import app.util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {

	final String udidKeyName = "udidKey";
	Context context;
	SharedPreferences prefs;

	public DeviceInfo(Context context) {
		this.context = context;
		// Prefs must be set before populateFields runs, because loadOrCreateUdid reads from them.
		prefs = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
		populateFields();
	}

	private void populateFields() {
		setModel(android.os.Build.MODEL);
		setOsVersion(android.os.Build.VERSION.RELEASE);
		setPlatform("Android");
		String udid = loadOrCreateUdid();
		setUdid(udid);	
		setAppVersion("2.0");
		if(getAppVersion() == null || getAppVersion().equals("")){
			setAppVersion("Unknown");
		}
	}

	private String loadOrCreateUdid() {
		// The literal string "null" marks a missing key. A stored value that really is "null"
		// would also be treated as missing and replaced.
		String uuid = prefs.getString(udidKeyName, "null");
		if (uuid.equals("null")) {
			uuid = createUdid();
			// commit() writes synchronously, so the new id is on disk before the constructor
			// returns. For example, on a fresh install the lookup returns "null", an id is
			// created, and the next DeviceInfo reads it back.
			prefs.edit().putString(udidKeyName, uuid).commit();
		}
		return uuid;
	}

	private String createUdid() {
		String uuid;
		uuid = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

		// Falls back to a random UUID when ANDROID_ID is null, blank or "0x" (see isAnyEmpty).
		if (StringUtils.isAnyEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
		}		
		return uuid;
	}

	private String model;
	private String osVersion;
	private String platform;
	private String appVersion;
	private String udid;
	
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getUdid() {
		return udid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
}
