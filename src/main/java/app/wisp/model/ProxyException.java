/*
 * Checked exception with a single constructor passing the message upward.
 */
package app.wisp.model;

public class ProxyException extends Exception {

	public ProxyException(String error) {
		super(error);
	}
}
