package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioResultException extends Exception {

	public WelrolioResultException(String message) {
		super(message);
	}
}
