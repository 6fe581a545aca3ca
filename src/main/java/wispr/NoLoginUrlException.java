/*
 * Passed to the login callback when a failed login probe supplies no exception.
 */
package wispr;

public class NoLoginUrlException extends Exception{

	public NoLoginUrlException (String message){
		super(message);
	}
}
