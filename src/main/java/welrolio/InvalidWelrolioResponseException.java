package welrolio;

public class InvalidWelrolioResponseException extends Exception {

	public InvalidWelrolioResponseException(String message) {
		super(message);
	}
}
