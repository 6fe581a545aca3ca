package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioStateException extends Exception {

	public WelrolioStateException(String message) {
		super(message);
	}
}
