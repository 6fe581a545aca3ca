/*
 * Holds one row of Policies_lcc and maps it to ContentValues keyed by that table's column names.
 * The table's index on operator_uid and status serves lookups by operator, then status.
 */
package app.db.model;

import android.content.ContentValues;

public class PolicyRecord {
	
	/**
	 * Must match the table name DatabaseCreator creates for policies.
	 */
	public static String tableName = "Policies_lcc";
	
	private int policyUid;
	private int operatorUid;
	private int credentialSetId;
	private int priority;
	private int status;
	private int lastModified;
	private String prefix;
	private String suffix;
	private String userAgent;

	/**
	 * Six ints come first and three strings last, an order that differs from the column order, so
	 * arguments must follow this signature, not the table.
	 */
	public PolicyRecord(int a_policyUid,
			int a_operatorUid,
			int a_credentialSetId,
			int a_priority,
			int a_status,
			int a_lastModified,
			String a_prefix,
			String a_suffix,
			String a_userAgent ) {
		this.setPolicyUid(a_policyUid);
		this.setOperatorUid(a_operatorUid);
		this.setCredentialSetId(a_credentialSetId);
		this.setPriority(a_priority);
		this.setStatus(a_status);
		this.setLastModified(a_lastModified);
		this.setPrefix(a_prefix);
		this.setSuffix(a_suffix);
		this.setUserAgent(a_userAgent);
	
	
	}
	
	

	
	/**
	 * All six number fields are primitives, so operator_uid's NOT NULL rule always holds.
	 * policy_uid is the primary key, so insertOrReplace with an existing uid replaces that policy.
	 */
	public ContentValues toContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put("policy_uid", this.getPolicyUid());
		cv.put("operator_uid", this.getOperatorUid());
		cv.put("prefix", this.getPrefix());
		cv.put("suffix", this.getSuffix());
		cv.put("user_agent", this.getUserAgent());
		cv.put("priority", this.getPriority());
		cv.put("credential_set_id", this.getCredentialSetId());
		cv.put("status", this.getStatus());
		cv.put("last_modified", this.getLastModified());
		
		return cv;
	}

	public void setPolicyUid(int policyUid) {
		this.policyUid = policyUid;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public int getPolicyUid() {
		return policyUid;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setOperatorUid(int operatorUid) {
		this.operatorUid = operatorUid;
	}

	public int getOperatorUid() {
		return operatorUid;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setCredentialSetId(int credentialSetId) {
		this.credentialSetId = credentialSetId;
	}

	public int getCredentialSetId() {
		return credentialSetId;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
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

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getUserAgent() {
		return userAgent;
	}
	
}
