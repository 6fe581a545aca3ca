package app.wispr.api;

/**
 * Generic settings query exception.
 *
 *
 */
public class SettingsQueryException extends Exception
{
    /**
     * Creates a settings query exception with message.
     *
     * @param message error information
     */
    public SettingsQueryException( String message )
    {
        // Just the message is carried; no cause is linked.
        super( message );
    }
}
