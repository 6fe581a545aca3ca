/*
 * Checked exception for report failures; passes its message to Exception.
 */
package app.wispr.api;

public class ReportException extends Exception
{
    public ReportException( String cause )
    {
        super( cause );
    }
}
