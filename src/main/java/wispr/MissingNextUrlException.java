/*
 * Checked exception built from a message string and nothing else.
 */
package wispr;

public class MissingNextUrlException extends Exception {

	public MissingNextUrlException(String message) {
		super(message);
	}
}
