package app.wispr.api;

/**
 * Generic channels load exception.
 *
 */
public class ChannelsLoadException extends Exception
{
    /**
     * The argument is message text and not a chained cause.
     */
    public ChannelsLoadException( String cause )
    {
        super( cause );
    }
}
