/*
 * Checked exception for channel load failures, carrying only a message.
 */
package app.wispr.api;

public class ChannelLoadException extends Exception
{
    public ChannelLoadException( String cause )
    {
        super( cause );
    }
}
