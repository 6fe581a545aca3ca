/*
 * Checked exception that passes its message straight to Exception.
 */
package wispr;

public class WisprAbortedException extends Exception {

	public WisprAbortedException(String message) {
		super(message);
	}
}
