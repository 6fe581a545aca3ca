/*
 * Holds one row of Sessions_lcc and maps it to ContentValues keyed by that table's column names;
 * all six fields are strings.
 */
package app.db.model;

import android.content.ContentValues;

public class SessionRecord {

	
	/**
	 * Kept as a String though start_timestamp is an INTEGER NOT NULL column. SQLite's integer
	 * affinity stores numeric text such as "42" as the integer 42, and a null makes the write
	 * fail.
	 */
	private String startTimestamp;
	private String endTimestamp;
	private String loginUrl;
	private String logoffUrl;
	private String ssid;
	private String userAgent;
	

	public SessionRecord(String a_startTimestamp,
						 String a_endTimestamp,
						 String a_loginUrl,
						 String a_logoffUrl,
						 String a_ssid,
						 String a_userAgent ){
		
		this.setStartTimestamp( a_startTimestamp );
		this.setEndTimestamp( a_endTimestamp );
		this.setLoginUrl( a_loginUrl );
		this.setLogoffUrl( a_logoffUrl );
		this.setSsid( a_ssid );
		this.setUserAgent( a_userAgent );
		
	}
	
	/**
	 * ssid is the primary key, so insertOrReplace with an existing ssid replaces that session row.
	 * logoff_url must also be non-null or the write fails.
	 */
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put( "start_timestamp", this.getStartTimestamp() );
		cv.put( "end_timestamp" , this.getEndTimestamp() );
		cv.put( "login_url", this.getLoginUrl() );
		cv.put( "logoff_url", this.getLogoffUrl() );
		cv.put( "ssid", this.getSsid() );
		cv.put( "user_agent", this.getUserAgent() );
		
		return cv;
	}

	public void setStartTimestamp(String startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public String getStartTimestamp() {
		return startTimestamp;
	}

	public void setEndTimestamp(String endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public String getEndTimestamp() {
		return endTimestamp;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLogoffUrl(String logoffUrl) {
		this.logoffUrl = logoffUrl;
	}

	public String getLogoffUrl() {
		return logoffUrl;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getSsid() {
		return ssid;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getUserAgent() {
		return userAgent;
	}
	
	
	
}
