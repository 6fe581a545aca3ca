package wispr;

/**
 * Reported when another WISPr task is already in progress
 */
public class TaskBusyException extends Exception{
	
	/**
	 * Passed to the listener by startLogin and logoff while the session flag is set.
	 */
	public TaskBusyException(String message) {
		super(message);
	}

}
