package app.wispr.api;

/**
 * Generic access point update exception.
 *
 */
public class AccessPointUpdateException extends Exception
{

    /**
     * Create exception with message specified.
     *
     * @param message sets information on exception.
     */
    public AccessPointUpdateException ( final String message)
    {
        // Stores the message alone; no cause is attached.
        super ( message );
    }
}
