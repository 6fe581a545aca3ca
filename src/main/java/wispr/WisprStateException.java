/*
 * Message-only checked exception that keeps no state of its own.
 */
package wispr;

public class WisprStateException extends Exception {

	public WisprStateException(String message) {
		super(message);
	}
}
