/*
 * Checked exception that carries a message and adds no other state.
 */
package wispr;

public class ProbeFailedException extends Exception {

	public ProbeFailedException(String message) {
		super(message);
	}
}
