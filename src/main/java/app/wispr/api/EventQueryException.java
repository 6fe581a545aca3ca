package app.wispr.api;

/**
 * Generic event query exception.
 *
 */
public class EventQueryException extends Exception
{
    /**
     * Creates the exception with message.
     *
     * @param message event query info
     */
    public EventQueryException ( final String message )
    {
        // Only the message is kept; no cause is chained.
        super( message );
    }
}
