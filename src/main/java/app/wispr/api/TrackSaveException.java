package app.wispr.api;

/**
 * Generic save track exception.
 *
 *
 */
public class TrackSaveException extends Exception
{
    /**
     * Create a save track exception with message.
     *
     * @param message exception info.
     */
    public TrackSaveException ( final String message )
    {
        // The message alone is stored; no cause is attached.
        super( message );
    }
}
