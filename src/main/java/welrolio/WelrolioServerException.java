package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioServerException extends Exception {

	public WelrolioServerException(String message) {
		super(message);
	}
}
