package app.wispr.api;

/**
 * Generic channel exception.
 *
 */
public class ChannelException extends Exception
{
    /**
     * Create a channel exception with message.
     *
     * @param message exception info.
     */
    public ChannelException( final String message )
    {
        // Only the message is kept; no cause is chained.
        super( message );
    }
}
