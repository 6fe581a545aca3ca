package app.wispr.api;

/**
 * Generic device exception.
 *
 *
 */
public class DeviceException extends Exception
{
    /**
     * Creates a device exception with message.
     *
     * @param message error information
     */
    public DeviceException( String message )
    {
        // Only message text is carried; no cause is attached.
        super( message );
    }
}
