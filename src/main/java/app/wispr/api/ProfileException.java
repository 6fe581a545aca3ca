package app.wispr.api;

/**
 * Generic wispr profile exception.
 *
 */
public class ProfileException extends Exception
{
    /**
     * Create a wispr profile exception with message.
     *
     * @param message exception info.
     */
    public ProfileException( final String message )
    {
        // Carries just the message text; no cause is attached.
        super ( message );
    }
}
