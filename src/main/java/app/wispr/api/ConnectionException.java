package app.wispr.api;

/**
 * Generic connection exception.
 *
 *
 */
public class ConnectionException extends Exception
{

    /**
     * Create a connection exception with message.
     *
     * @param message exception info
     */
    public ConnectionException( final String message )
    {
        // Just the message is kept; no cause is chained.
        super( message );
    }
}
