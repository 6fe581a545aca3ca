package app.wispr.api;

/**
 * Generic access point load exception.
 *
 */
public class AccessPointLoadException extends Exception
{
    public AccessPointLoadException( final String message)
    {
        // Message text only; no cause is attached.
        super( message );
    }
}
