package app.wispr.api;

/**
 * Generic delete exception.
 *
 *
 */
public class DeleteTrackException extends Exception
{

    /**
     * Creates the exception with message.
     *
     * @param message delete info
     */
    public DeleteTrackException( String message )
    {
       // Only the message is stored; no cause is attached.
       super ( message );
    }

}
