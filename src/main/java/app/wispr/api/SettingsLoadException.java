package app.wispr.api;

/**
 * Generic settings load exception.
 *
 *
 */
public class SettingsLoadException extends Exception
{
    /**
     * Create exception with message.
     *
     * @param message exception info.
     */
    public SettingsLoadException ( final String message )
    {
        // Only message text is held; no cause is linked.
        super( message );
    }
}
