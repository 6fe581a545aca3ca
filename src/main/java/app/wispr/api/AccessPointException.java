package app.wispr.api;

/**
 * Generic access point exception.
 *
 */
public class AccessPointException extends Exception
{

    /**
     * Create access point exception with message.
     *
     * @param message exception message info.
     */
    public AccessPointException ( final String message)
    {
        // Carries only a message; no cause is attached.
        super ( message );
    }
}
