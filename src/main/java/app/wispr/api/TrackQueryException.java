package app.wispr.api;

/**
 * Generic query exception.
 * 
 */
public class TrackQueryException extends Exception
{
    /**
     * Create a query track exception with message.
     *
     * @param message exception info.
     */
    public TrackQueryException ( final String message )
    {
        // Only the message is kept; no cause is chained.
        super ( message );
    }
}
