package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioNetworkException extends Exception {

	public WelrolioNetworkException(String message) {
		super(message);
	}
}
