package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioLoginException extends Exception {

	public WelrolioLoginException(String message) {
		super(message);
	}
}
