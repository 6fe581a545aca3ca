package app.wispr.api;

/**
 * Generic wispr profile save exception.
 *
 *
 */
public class ProfileSaveException extends Exception
{
    /**
     * Creates exception with message.
     *
     * @param message exception info
     */
    public ProfileSaveException( final String message )
    {
        // The message is kept alone; no cause is attached.
        super( message );
    }
}
