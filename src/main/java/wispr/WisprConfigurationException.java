/*
 * Checked exception that holds nothing but its constructor's message.
 */
package wispr;

public class WisprConfigurationException extends Exception {

	public WisprConfigurationException(String message) {
		super(message);
	}
}
