package app.welrolio.model;

/**
 * Configuration object holding the starting values of a WelrolioMessage.
 *
 */
public class WelrolioConfig
{
    int retries;
    int timeout;
    int messageType;
    int responseCode;
    int priority;
    int flags;
    int maxAttempts;
    String locationName;
    String detail;
    String loginUrl;
    String replyMessage;

    /**
     * Creates a message filled from this configuration.
     *
     * @return new message.
     */
    public WelrolioMessage createMessage()
    {
        return new WelrolioMessage( this );
    }
}
