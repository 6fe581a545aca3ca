package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioTimeoutException extends Exception {

	public WelrolioTimeoutException(String message) {
		super(message);
	}
}
