/*
 * Checked exception with a single constructor passing the message upward.
 */
package app.wisp.model;

public class ParseException2 extends Exception {

	public ParseException2(String error) {
		super(error);
	}
}
