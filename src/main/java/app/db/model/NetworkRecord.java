/*
 * Holds one row of Networks_lcc and maps it to ContentValues keyed by that table's column names.
 */
package app.db.model;

import android.content.ContentValues;

public class NetworkRecord 
{
	
	private int networkUid;
	private int operatorUid;
	private int status;
	private int lastModified;
	private String wepKey;
	private String ssid;
	
	public NetworkRecord( int networkUid ,
						  int operatorUid ,
						  int status ,
						  int lastModified ,
						  String wepKey ,
						  String ssid ) {
		this.setNetworkUid(networkUid);
		this.setOperatorUid(operatorUid);
		this.setStatus(status);
		this.setLastModified(lastModified);
		this.setWepKey(wepKey);
		this.setSsid(ssid);
	}

	/**
	 * Unlike the other records, the table name comes from an instance method, not a static field;
	 * it must match the name DatabaseCreator creates.
	 */
	public String getTableName()
	{
		return "Networks_lcc";
	}
	
	/**
	 * network_uid is the primary key, so passing these values to insertOrReplace with an existing
	 * uid replaces that row. A null ssid breaks NOT NULL and makes the write fail.
	 */
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put( "network_uid", this.getNetworkUid());
		cv.put( "operator_uid", this.getOperatorUid());
		cv.put( "status", this.getStatus());
		cv.put( "last_modified", this.getLastModified());
		cv.put( "wep_key", this.getWepKey());
		cv.put( "ssid", this.getSsid());
		return cv;
	}
	
	public void setNetworkUid(int networkUid) {
		this.networkUid = networkUid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getNetworkUid() {
		return networkUid;
	}

	public void setOperatorUid(int operatorUid) {
		this.operatorUid = operatorUid;
	}

	public int getOperatorUid() {
		return operatorUid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setLastModified(int lastModified) {
		this.lastModified = lastModified;
	}

	public int getLastModified() {
		return lastModified;
	}

	public void setWepKey(String wepKey) {
		this.wepKey = wepKey;
	}

	public String getWepKey() {
		return wepKey;
	}

	public String getSsid() {
		return ssid;
	}
}
