/*
 * Checked exception whose only state is the given message.
 */
package app.wisp.model;

public class RedirectException extends Exception {

	public RedirectException(String error) {
		super(error);
	}
}
