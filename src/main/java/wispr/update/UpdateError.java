package wispr.update;

/**
 * Error names are passed as the message of a plain Exception, so callers must compare against
 * name().
 */
public enum UpdateError
{
	/**
	 * If an error occured during updates download
	 */
	WISPR_UPD_REQUEST_ERROR,
	
	/**
	 * If an error occured installing delta updates
	 */
	WISPR_UPD_DELTA_INSTALL_ERROR,
	
	/**
	 * If an error occured installing full updates
	 */
	WISPR_UPD_FULL_INSTALL_ERROR,
	
	/**
	 * If an error occured updating the captive networks list
	 */
	WISPR_UPD_CAPTIVE_NETWORK_LIST_ERROR,
	
	/**
	 * If an invalid timestamp was passed in the request
	 */
	WISPR_UPD_INVALID_TIMESTAMP,
	
	/**
	 * If there was an error parsing the json response from the server
	 */
	WISPR_UPD_INVALID_JSON,
	
	/**
	 * If there was an error inserting NETWORK updates
	 */
	WISPR_UPD_NETWORK_INSTALL_ERROR,
	
	/**
	 * If there was an error inserting POLICY updates
	 */
	WISPR_UPD_POLICY_INSTALL_ERROR,
	
	/**
	 * If there was an error inserting CREDENTIAL updates
	 */
	WISPR_UPD_CREDENTIAL_INSTALL_ERROR,
	
	/**
	 * Thrown by installDelta when the policy or network table cannot be emptied, despite the
	 * credentials wording.
	 */
	WISPR_UPD_UNABLE_CLEAR_CREDENTIALS,
}
