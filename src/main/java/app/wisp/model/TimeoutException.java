/*
 * Checked exception with a single constructor passing the message upward.
 */
package app.wisp.model;

public class TimeoutException extends Exception {

	public TimeoutException(String error) {
		super(error);
	}
}
