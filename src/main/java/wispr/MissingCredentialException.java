/*
 * Checked exception that carries a message and adds no other state.
 */
package wispr;

public class MissingCredentialException extends Exception{

	public MissingCredentialException(String message){
		super(message);
	}
}
