/*
 * Holds one connection report. It can be written as a Reports_lcc row through toContentValues, or
 * sent out as JSON through toJson. The two outputs use different key spellings for the same
 * fields, and only the JSON carries the auto connect value. Values are set all at once by the full
 * constructor or one by one through setters.
 */
package app.db.model;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRecord {

	private int attempts;
	private int credentialSetId;
	private int lastHttpStatus;
	/**
	 * Stored in column last_welrolio_message; the field and column names differ, so
	 * toContentValues and toJson each carry their own mapping.
	 */
	private int lastWisprMessage;
	private int lastWisprResponseCode;
	private int loginResult;
	private int logoutResult;
	private int serviceId;
	private String timestamp;
	private String bssid;
	private String ssid;
	private String wisprLocationName;
	private String wisprXml;
	private String loginUrl;
	private String installationId;
	private String lastWisprReplyMessage;
	/**
	 * The three location strings default to "0", so a record built with the empty constructor
	 * still has location values. The full constructor overwrites them, with null if null is
	 * passed.
	 */
	private String latitude = "0";
	private String longitude = "0";
	private String locationTime = "0";
	
	/**
	 * Leaves every int at 0 and every other string null; callers fill fields through setters.
	 */
	public ReportRecord (  ){}
	
	/**
	 * Parameter order isn't field order: a_timestamp comes eighth, between a_logoutResult and
	 * a_serviceId, and ints and strings interleave. Arguments must therefore follow this signature
	 * exactly.
	 */
	public ReportRecord (  int a_attempts,
						   int a_credentialSetId,
						   int a_lastHttpStatus,
						   int a_lastWisprMessage,
						   int a_lastWisprResonseCode,
						   int a_loginResult,
						   int a_logoutResult,
						   String a_timestamp,
						   int a_serviceId,
						   String a_bssid,
						   String a_ssid,
						   String a_wisprLocationName,
						   String a_wisprXml,
						   String a_loginUrl,
						   String a_installationId,
						   String a_lastWisprReplyMessage,
						   String a_latitude,
						   String a_longitude,
						   String a_locationTime) 
	{
		
		this.setAttempts( a_attempts );
		this.setBssid( a_bssid );
		this.setCredentialSetId( a_credentialSetId );
		this.setInstallationId( a_installationId );
		this.setLastHttpStatus( a_lastHttpStatus );
		this.setLastWisprMessage( a_lastWisprMessage );
		this.setLastWisprReplyMessage( a_lastWisprReplyMessage );
		this.setLastWisprResponseCode( a_lastWisprResonseCode );
		this.setLoginResult( a_loginResult );
		this.setLoginUrl( a_loginUrl );
		this.setLogoutResult( a_logoutResult );
		this.setServiceId( a_serviceId );
		this.setSsid( a_ssid );
		this.setTimestamp( a_timestamp );
		this.setWisprLocationName( a_wisprLocationName );
		this.setWisprXml( a_wisprXml );
		this.setLatitude( a_latitude );
		this.setLongitude( a_longitude );
		this.setLocationTime( a_locationTime );
		
	}
	
	/**
	 * Keys match the Reports_lcc columns. lat and long hold the latitude and longitude strings,
	 * and installation_ID and service_ID keep their mixed case.
	 */
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put( "attempts" , this.getAttempts() );
		cv.put( "bssid", this.getBssid() );
		cv.put( "credential_set_id", this.getCredentialSetId() );
		cv.put( "installation_ID", this.getInstallationId() );
		cv.put( "last_http_status", this.getLastHttpStatus() );
		cv.put( "last_welrolio_message" , this.getLastWisprMessage() );
		cv.put( "last_welrolio_reply_message" , this.getLastWisprReplyMessage() );
		cv.put( "last_welrolio_response_code", this.getLastWisprResponseCode() );
		cv.put( "login_result", this.getLoginResult() );
		cv.put( "login_url", this.getLoginUrl() );
		cv.put( "logout_result", this.getLogoutResult() );
		cv.put( "service_ID", this.getServiceId() );
		cv.put( "ssid", this.getSsid() );
		cv.put( "timestamp", this.getTimestamp() );
		cv.put( "welrolio_location_name", this.getWisprLocationName() );
		cv.put( "welrolio_xml", this.getWisprXml() );
		cv.put( "lat", this.getLatitude() );
		cv.put( "long", this.getLongitude() );
		cv.put( "location_time", this.getLocationTime() );
		return cv;
	}
	
	/**
	 * Builds the outgoing JSON with its own capitalised key names and adds AutoConnect from the
	 * argument, which is never stored in the table. JSONObject.put with a null value removes the
	 * key, so unset strings are absent. For example, the empty constructor gives ints as 0, Lat,
	 * Long and LocationTime as "0", and no SSID or BSSID keys.
	 */
	public JSONObject toJson( int a_cordAutoConnect ) throws JSONException
	{
		JSONObject jo = new JSONObject();
		jo.put( "Timestamp" , this.getTimestamp() );
		jo.put( "SSID" , this.getSsid() );
		jo.put( "LogoutResult" , this.getLogoutResult() );
		jo.put( "LoginResult" , this.getLoginResult() );
		jo.put( "LastHTTPStatus" , this.getLastHttpStatus() );
		jo.put( "LastWelroLioResponseCode" , this.getLastWisprResponseCode() );
		jo.put( "LastWelroLioMessage" , this.getLastWisprMessage() );
		jo.put( "LoginURL" , this.getLoginUrl() );
		jo.put( "CredentialSetID" , this.getCredentialSetId() );
		jo.put( "BSSID" , this.getBssid() );
		jo.put( "Attempts" , this.getAttempts() );
		jo.put( "WelroLioLocationName" , this.getWisprLocationName() );
		jo.put( "WelroLioXML" , this.getWisprXml() );
		jo.put( "installationID" , this.getInstallationId() );
		jo.put( "lastWelroLioReplyMessage" , this.getLastWisprReplyMessage() );
		jo.put( "ServiceID" , this.getServiceId() );		
		//location related data
		jo.put( "LocationTime" , this.getLocationTime() );
		jo.put( "Long" , this.getLongitude() );
		jo.put( "Lat" , this.getLatitude() );
		//add the auto connect value
		jo.put( "AutoConnect" , a_cordAutoConnect );
		return jo;
	}


	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}


	public int getAttempts() {
		return attempts;
	}


	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}


	public void setBssid(String bssid) {
		this.bssid = bssid;
	}


	public int getCredentialSetId() {
		return credentialSetId;
	}


	public void setCredentialSetId(int credentialSetId) {
		this.credentialSetId = credentialSetId;
	}


	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}


	public int getLastHttpStatus() {
		return lastHttpStatus;
	}


	public void setLastHttpStatus(int lastHttpStatus) {
		this.lastHttpStatus = lastHttpStatus;
	}


	public int getLastWisprMessage() {
		return lastWisprMessage;
	}


	public void setLastWisprMessage(int lastWisprMessage) {
		this.lastWisprMessage = lastWisprMessage;
	}


	public void setLastWisprReplyMessage(String lastWisprReplyMessage) {
		this.lastWisprReplyMessage = lastWisprReplyMessage;
	}


	public int getLastWisprResponseCode() {
		return lastWisprResponseCode;
	}


	public void setLastWisprResponseCode(int lastWisprResponseCode) {
		this.lastWisprResponseCode = lastWisprResponseCode;
	}


	public int getLoginResult() {
		return loginResult;
	}


	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}


	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}


	public int getLogoutResult() {
		return logoutResult;
	}


	public void setLogoutResult(int logoutResult) {
		this.logoutResult = logoutResult;
	}


	public int getServiceId() {
		return serviceId;
	}


	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getBssid() {
		return bssid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getWisprLocationName() {
		return wisprLocationName;
	}

	public void setWisprLocationName(String wisprLocationName) {
		this.wisprLocationName = wisprLocationName;
	}

	public String getWisprXml() {
		return wisprXml;
	}
	
	public void setWisprXml(String wisprXml) {
		this.wisprXml = wisprXml;
	}
	
	public String getLoginUrl() {	return loginUrl; }

	public String getInstallationId() {
		return installationId;
	}

	public String getLastWisprReplyMessage() {
		return lastWisprReplyMessage;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLocationTime() {
		return locationTime;
	}

	public void setLocationTime(String locationTime) {
		this.locationTime = locationTime;
	}
	
}
