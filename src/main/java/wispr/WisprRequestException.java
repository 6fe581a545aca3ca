/*
 * Checked exception whose single constructor takes only a message.
 */
package wispr;

public class WisprRequestException extends Exception {

	public WisprRequestException(String message) {
		super(message);
	}
}
