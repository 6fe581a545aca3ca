/*
 * Holds one row of Registration_lcc and maps it to ContentValues keyed by its three column names.
 */
package app.db.model;

import android.content.ContentValues;

public class RegistrationRecord {

	
	private String key;
	private String uuid;
	private String pin;
	
	public RegistrationRecord( String a_key , String a_uuid , String a_pin )
	{
		this.setKey(a_key);
		this.setUuid(a_uuid);
		this.setPin(a_pin);
	}
	
	
	/**
	 * key is required by the table; a null key makes the write fail, while uuid and pin may be
	 * null.
	 */
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put( "key" , this.getKey() );
		cv.put( "uuid" , this.getUuid() );
		cv.put( "pin" , this.getPin() );
		return cv;
	}
	
	
	public void setKey(String key) {
		this.key = key;
	}
	public String getKey() {
		return key;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUuid() {
		return uuid;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public String getPin() {
		return pin;
	}
	
	
}
