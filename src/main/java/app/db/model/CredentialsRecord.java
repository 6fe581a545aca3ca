/*
 * Holds one row of Credentials_lcc and turns it into ContentValues keyed by that table's column
 * names, ready for the helper's insert, update or replace methods.
 */
package app.db.model;

import android.content.ContentValues;

public class CredentialsRecord 
{
	/**
	 * Must match the table name DatabaseCreator uses for the credentials table.
	 */
	public static String tableName = "Credentials_lcc";
	
	private int credentialSetId;
	private int lastModified;
	private String domain;
	private String password;
	private String username; 
	private String type;
	
	public CredentialsRecord(
			int a_credentialSetId,
			int a_lastModified,
			String a_domain,
			String a_password,
			String a_username,
			String a_type  ) {
		
		this.setCredentialSetId( a_credentialSetId );
		this.setLastModified( a_lastModified );
		this.setDomain( a_domain );
		this.setPassword( a_password );
		this.setUsername( a_username );
		this.setType( a_type );
		
	}
	
	/**
	 * password and username are put as given; if either is null, the row breaks the NOT NULL rule
	 * of Credentials_lcc and the write fails. credential_set_id is a primitive, so its NOT NULL
	 * rule always holds.
	 */
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put( "credential_set_id" , this.getCredentialSetId() );
		cv.put( "domain" , this.getDomain());
		cv.put( "password", this.getPassword());
		cv.put( "username" , this.getUsername() );
		cv.put( "type" , this.getType() );
		cv.put( "last_modified" , this.getLastModified() );
		return cv;
	}

	public void setCredentialSetId(int credentialSetId) {
		this.credentialSetId = credentialSetId;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getCredentialSetId() {
		return credentialSetId;
	}

	public void setLastModified(int lastModified) {
		this.lastModified = lastModified;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLastModified() {
		return lastModified;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDomain() {
		return domain;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public String getType() {
		return type;
	}

}
