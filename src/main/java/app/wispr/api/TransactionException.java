package app.wispr.api;

/**
 * Generic transaction exception.
 *
 *
 */
public class TransactionException extends Exception
{

    /**
     * Creates the exception with message.
     *
     * @param message exception message info.
     */
    public TransactionException ( final String message )
    {
        // Carries message text only; no cause is attached to it.
        super( message );
    }

}
