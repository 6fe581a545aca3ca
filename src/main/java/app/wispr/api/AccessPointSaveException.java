package app.wispr.api;

/**
 * Generic access point save exception.
 *
 */
public class AccessPointSaveException extends Exception
{

    public AccessPointSaveException ( final String message)
    {
        // Message text only; no cause is chained.
        super ( message );
    }
}
