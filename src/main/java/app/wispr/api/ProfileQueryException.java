package app.wispr.api;

/**
 * Generic wispr profile query exception.
 *
 *
 */
public class ProfileQueryException extends Exception
{
    /**
     * Create a wispr profile query exception with message.
     *
     * @param message exception info.
     */
    public ProfileQueryException ( final String message )
    {
        // Carries the message only; no cause is chained.
        super ( message );
    }

}
