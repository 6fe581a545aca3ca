package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioSecurityException extends Exception {

	public WelrolioSecurityException(String message) {
		super(message);
	}
}
