/*
 * Checked exception with a single constructor passing the message upward.
 */
package app.wisp.model;

public class ConfigurationException extends Exception {

	public ConfigurationException(String error) {
		super(error);
	}
}
