package app.wispr.api;

/**
 * Generic channel list exception.
 *
 */
public class ChannelListException extends Exception
{
    /**
     * Named cause, but it is message text, not a Throwable.
     */
    public ChannelListException( String cause )
    {
        super( cause );
    }

}
