package app.wispr.api;

/**
 * Generic delete exception.
 *
 */
public class DeleteException extends Exception
{
    /**
     * Creates the exception with message.
     *
     * @param message delete info
     */
    public DeleteException ( String message )
    {
       // Holds message text only; no cause is chained.
       super ( message );
    }
}
