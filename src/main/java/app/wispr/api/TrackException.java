/*
 * Checked exception for track failures, carrying a plain message string.
 */
package app.wispr.api;

/**
 * Generic track exception.
 */
public class TrackException extends Exception
{
    public TrackException( final String message )
    {
        super( message );
    }
}
