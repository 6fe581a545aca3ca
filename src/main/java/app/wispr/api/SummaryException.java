package app.wispr.api;

/**
 * Generic summary exception.
 *
 */
public class SummaryException extends Exception
{
    /**
     * Create a load summary exception with message.
     *
     * @param message summary info.
     */
    public SummaryException( final String message )
    {
        // Holds message text only; no cause is linked.
        super( message );
    }
}
