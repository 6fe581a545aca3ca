/*
 * Checked exception that carries only a message string and adds no other state.
 */
package app.wisp.model;

public class AlreadyRegisteredException extends Exception
{
	public AlreadyRegisteredException(String error) {
		super(error);
	}
}
