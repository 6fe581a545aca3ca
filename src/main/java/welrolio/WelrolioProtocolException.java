package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioProtocolException extends Exception {

	public WelrolioProtocolException(String message) {
		super(message);
	}
}
