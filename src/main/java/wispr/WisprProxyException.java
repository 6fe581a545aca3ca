/*
 * Checked exception that carries its constructor's message and nothing more.
 */
package wispr;

public class WisprProxyException extends Exception {

	public WisprProxyException(String message) {
		super(message);
	}
}
