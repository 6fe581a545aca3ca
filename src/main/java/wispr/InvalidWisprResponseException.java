/*
 * Checked exception that adds nothing to Exception beyond a required message.
 */
package wispr;

public class InvalidWisprResponseException extends Exception {

	public InvalidWisprResponseException(String message) {
		super(message);
	}
}
