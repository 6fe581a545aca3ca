package app.wispr.auth;

/**
 * Called when a logoff attempt finishes, with an error only on failure.
 */
public interface LogoffCallback 
{
	/*
	 * Note: On Success of a logoff, this will be called multiple times
	 */
	public void onLogoffComplete(boolean success, Exception error);
}
