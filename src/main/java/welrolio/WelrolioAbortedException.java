package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioAbortedException extends Exception {

	public WelrolioAbortedException(String message) {
		super(message);
	}
}
