package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioRequestException extends Exception {

	public WelrolioRequestException(String message) {
		super(message);
	}
}
