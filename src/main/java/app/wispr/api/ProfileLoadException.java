package app.wispr.api;

/**
 * Generic wispr profile-load exception.
 *
 */
public class ProfileLoadException extends Exception
{
    /**
     * Create exception with specified message.
     *
     * @param message specifies error information.
     */
    public ProfileLoadException ( final String message )
    {
        // Carries only the message given; no cause is linked.
        super ( message );
    }

}
