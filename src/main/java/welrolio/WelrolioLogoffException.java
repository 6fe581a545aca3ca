package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioLogoffException extends Exception {

	public WelrolioLogoffException(String message) {
		super(message);
	}
}
