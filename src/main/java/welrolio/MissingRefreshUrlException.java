package welrolio;

public class MissingRefreshUrlException extends Exception {

	public MissingRefreshUrlException(String message) {
		super(message);
	}
}
