package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioRedirectException extends Exception {

	public WelrolioRedirectException(String message) {
		super(message);
	}
}
