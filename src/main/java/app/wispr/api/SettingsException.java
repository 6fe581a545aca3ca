package app.wispr.api;

/**
 * Generic settings exception.
 *
 */
public class SettingsException extends Exception
{
    /**
     * Creates a settings exception with message.
     *
     * @param message error information.
     */
    public SettingsException( String message )
    {
        // The message alone is kept; no cause is chained.
        super( message );
    }
}
