package app.wispr.api;

/**
 * Generic event exception.
 *
 */
public class EventException extends Exception
{
    /**
     * Create an event exception with message.
     *
     * @param message exception info
     */
    public EventException( final String message )
    {
        // The message alone is stored; no cause is chained.
        super( message );
    }
}
