package welrolio;

/**
 * Carries only a message; no cause is attached.
 */
public class WelrolioConfigurationException extends Exception {

	public WelrolioConfigurationException(String message) {
		super(message);
	}
}
