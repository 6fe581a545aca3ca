package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioProxyException extends Exception {

	public WelrolioProxyException(String message) {
		super(message);
	}
}
