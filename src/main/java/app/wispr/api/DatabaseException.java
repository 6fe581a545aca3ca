package app.wispr.api;

/**
 * Generic backend(DB) exception.
 *
 */
public class DatabaseException extends Exception
{
    /**
     * Create exception with message.
     *
     * @param message exception message info.
     */
    public DatabaseException( final String message )
    {
        // Only the message is kept; no cause is chained.
        super( message );
    }
}
