package app.welrolio.api;

/**
 * Generic welrolio profile exception.
 *
 */
public class ProfileException extends Exception
{
    /**
     * Create a welrolio profile exception with message.
     *
     * @param message exception info.
     */
    public ProfileException( final String message )
    {
        // Carries just the message text; no cause is attached.
        super ( message );
    }
}
