package app.db.model;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row of Reports_lcc that can also be written as JSON; the table has no key, so every insert adds
 * a row.
 */
public class ReportRecord {

	private int attempts;
	private int credentialSetId;
	private int lastHttpStatus;
	private int lastWelrolioMessage;
	private int lastWelrolioResponseCode;
	private int loginResult;
	private int logoutResult;
	private int serviceId;
	private String timestamp;
	private String bssid;
	private String ssid;
	private String welrolioLocationName;
	private String welrolioXml;
	private String loginUrl;
	private String installationId;
	private String lastWelrolioReplyMessage;
	/**
	 * Location fields default to "0" so the no-argument constructor still yields non-null values.
	 */
	private String latitude = "0";
	private String longitude = "0";
	private String locationTime = "0";
	
	/**
	 * Leaves the int fields at 0, the String fields null and the location fields at "0".
	 */
	public ReportRecord (  ){}
	
	public ReportRecord (  int a_attempts,
						   int a_credentialSetId,
						   int a_lastHttpStatus,
						   int a_lastWelrolioMessage,
						   int a_lastWelrolioResonseCode,
						   int a_loginResult,
						   int a_logoutResult,
						   String a_timestamp,
						   int a_serviceId,
						   String a_bssid,
						   String a_ssid,
						   String a_welrolioLocationName,
						   String a_welrolioXml,
						   String a_loginUrl,
						   String a_installationId,
						   String a_lastWelrolioReplyMessage,
						   String a_latitude,
						   String a_longitude,
						   String a_locationTime) 
	{
		
		this.setAttempts( a_attempts );
		this.setBssid( a_bssid );
		this.setCredentialSetId( a_credentialSetId );
		this.setInstallationId( a_installationId );
		this.setLastHttpStatus( a_lastHttpStatus );
		this.setLastWelrolioMessage( a_lastWelrolioMessage );
		this.setLastWelrolioReplyMessage( a_lastWelrolioReplyMessage );
		this.setLastWelrolioResponseCode( a_lastWelrolioResonseCode );
		this.setLoginResult( a_loginResult );
		this.setLoginUrl( a_loginUrl );
		this.setLogoutResult( a_logoutResult );
		this.setServiceId( a_serviceId );
		this.setSsid( a_ssid );
		this.setTimestamp( a_timestamp );
		this.setWelrolioLocationName( a_welrolioLocationName );
		this.setWelrolioXml( a_welrolioXml );
		this.setLatitude( a_latitude );
		this.setLongitude( a_longitude );
		this.setLocationTime( a_locationTime );
		
	}
	
	/**
	 * Keys match the Reports_lcc column names, including installation_ID and service_ID as spelled
	 * there.
	 */
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put( "attempts" , this.getAttempts() );
		cv.put( "bssid", this.getBssid() );
		cv.put( "credential_set_id", this.getCredentialSetId() );
		cv.put( "installation_ID", this.getInstallationId() );
		cv.put( "last_http_status", this.getLastHttpStatus() );
		cv.put( "last_welrolio_message" , this.getLastWelrolioMessage() );
		cv.put( "last_welrolio_reply_message" , this.getLastWelrolioReplyMessage() );
		cv.put( "last_welrolio_response_code", this.getLastWelrolioResponseCode() );
		cv.put( "login_result", this.getLoginResult() );
		cv.put( "login_url", this.getLoginUrl() );
		cv.put( "logout_result", this.getLogoutResult() );
		cv.put( "service_ID", this.getServiceId() );
		cv.put( "ssid", this.getSsid() );
		cv.put( "timestamp", this.getTimestamp() );
		cv.put( "welrolio_location_name", this.getWelrolioLocationName() );
		cv.put( "welrolio_xml", this.getWelrolioXml() );
		// Latitude and longitude are stored as text in the lat and long columns.
		cv.put( "lat", this.getLatitude() );
		cv.put( "long", this.getLongitude() );
		cv.put( "location_time", this.getLocationTime() );
		return cv;
	}
	
	/**
	 * JSON keys differ from the column names, e.g. Lat and Long here versus lat and long in the
	 * table.
	 */
	public JSONObject toJson( int a_cordAutoConnect ) throws JSONException
	{
		JSONObject jo = new JSONObject();
		jo.put( "Timestamp" , this.getTimestamp() );
		jo.put( "SSID" , this.getSsid() );
		jo.put( "LogoutResult" , this.getLogoutResult() );
		jo.put( "LoginResult" , this.getLoginResult() );
		jo.put( "LastHTTPStatus" , this.getLastHttpStatus() );
		jo.put( "LastWelroLioResponseCode" , this.getLastWelrolioResponseCode() );
		jo.put( "LastWelroLioMessage" , this.getLastWelrolioMessage() );
		jo.put( "LoginURL" , this.getLoginUrl() );
		jo.put( "CredentialSetID" , this.getCredentialSetId() );
		jo.put( "BSSID" , this.getBssid() );
		jo.put( "Attempts" , this.getAttempts() );
		jo.put( "WelroLioLocationName" , this.getWelrolioLocationName() );
		jo.put( "WelroLioXML" , this.getWelrolioXml() );
		jo.put( "installationID" , this.getInstallationId() );
		jo.put( "lastWelroLioReplyMessage" , this.getLastWelrolioReplyMessage() );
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


	public int getLastWelrolioMessage() {
		return lastWelrolioMessage;
	}


	public void setLastWelrolioMessage(int lastWelrolioMessage) {
		this.lastWelrolioMessage = lastWelrolioMessage;
	}


	public void setLastWelrolioReplyMessage(String lastWelrolioReplyMessage) {
		this.lastWelrolioReplyMessage = lastWelrolioReplyMessage;
	}


	public int getLastWelrolioResponseCode() {
		return lastWelrolioResponseCode;
	}


	public void setLastWelrolioResponseCode(int lastWelrolioResponseCode) {
		this.lastWelrolioResponseCode = lastWelrolioResponseCode;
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

	public String getWelrolioLocationName() {
		return welrolioLocationName;
	}

	public void setWelrolioLocationName(String welrolioLocationName) {
		this.welrolioLocationName = welrolioLocationName;
	}

	public String getWelrolioXml() {
		return welrolioXml;
	}
	
	public void setWelrolioXml(String welrolioXml) {
		this.welrolioXml = welrolioXml;
	}
	
	public String getLoginUrl() {	return loginUrl; }

	public String getInstallationId() {
		return installationId;
	}

	public String getLastWelrolioReplyMessage() {
		return lastWelrolioReplyMessage;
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
