package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioConnectionException extends Exception {

	public WelrolioConnectionException(String message) {
		super(message);
	}
}
