package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioResponseException extends Exception {

	public WelrolioResponseException(String message) {
		super(message);
	}
}
