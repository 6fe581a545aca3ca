package app.wispr.api;

/**
 * Generic event import exception.
 *
 *
 */
public class ImportEventException extends Exception
{

    /**
     * Creates a event import exception with message.
     *
     * @param message exception info
     */
    public ImportEventException( final String message )
    {
        // Message text only; no cause is attached.
        super( message );
    }
}
