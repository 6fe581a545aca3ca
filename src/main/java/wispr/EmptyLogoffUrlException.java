/*
 * Checked exception that carries a message and adds no other state.
 */
package wispr;

public class EmptyLogoffUrlException extends Exception{

	public EmptyLogoffUrlException(String message){
		super(message);
	}
}
