package app.wispr.api;

/**
 * Generic track load exception.
 */
public class TrackLoadException extends Exception
{
    /**
     * Create track load exception with message.
     *
     * @param message load exception info.
     */
    public TrackLoadException( final String message)
    {
        // Carries only message text; no cause is linked.
        super( message );
    }
}
