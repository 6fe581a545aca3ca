package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioAccessRejectedException extends Exception {

	public WelrolioAccessRejectedException(String message) {
		super(message);
	}
}
