/*
 * Checked exception for read failures; stores only the message text.
 */
package app.wispr.api;

public class ReadException extends Exception
{
    public  ReadException ( String cause )
    {
        super( cause );
    }
}
