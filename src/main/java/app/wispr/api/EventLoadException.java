package app.wispr.api;

/**
 * Generic event load exception.
 *
 */
public class EventLoadException extends Exception
{
    /**
     * Creates the exception with message.
     *
     * @param message event load info
     */
    public EventLoadException ( final String message )
    {
        // Carries the message only; no cause is chained.
        super( message );
    }
}
