package app.wispr.api;

/**
 * Generic clear exception.
 *
 */
public class ClearException extends Exception
{
    /**
     * Create a clear exception with message.
     *
     * @param message exception info.
     */
    public ClearException( final String message )
    {
        // Only message text is stored; no cause is linked.
        super ( message );
    }
}
