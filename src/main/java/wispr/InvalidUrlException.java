/*
 * Checked exception that carries a message and adds no other state.
 */
package wispr;

public class InvalidUrlException extends Exception{

	public InvalidUrlException(String message){
		super(message);
	}
}
