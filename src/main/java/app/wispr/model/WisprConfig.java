package app.wispr.model;

/**
 * Configuration object holding the starting values of a WisprMessage.
 *
 */
public class WisprConfig
{
    /**
     * These fields are package-private and this class has no setters, so each keeps 0 or null
     * unless set from this package.
     */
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
    public WisprMessage createMessage()
    {
        return new WisprMessage( this );
    }
}
