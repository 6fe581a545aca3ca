package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioParseException extends Exception {

	public WelrolioParseException(String message) {
		super(message);
	}
}
