package app.wispr.api;

/**
 * Generic import exception.
 *
 *
 */
public class ImportException extends Exception
{

    /**
     * Creates a import exception with message.
     *
     * @param message exception info
     */
    public ImportException( final String message )
    {
        // Only message text is stored; no cause is attached.
        super( message );
    }
}
