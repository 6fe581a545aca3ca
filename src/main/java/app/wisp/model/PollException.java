/*
 * Checked exception whose only state is the given message.
 */
package app.wisp.model;

public class PollException extends Exception {

	public PollException(String error) {
		super(error);
	}
}
