/*
 * Checked exception for write failures; stores only the message text.
 */
package app.wispr.api;

public class WriteException extends Exception
{
    public WriteException ( String cause )
    {
        super( cause );
    }
}
