package app.wispr.model;

/**
 * Callback used to report the result of an operation to a client. The flag
 * tells whether the operation succeeded, the description carries additional
 * text and error references an exception, if any.
 */
public interface  ResultCallback
{
    /**
     * Called once per operation; error may be null when the flag reports success, and description
     * may carry text either way.
     */
    public void onResult ( boolean flag, String description, Exception error );
}
