package app.wispr.model;

/**
 * Container class for Wispr response messages. Contains fields
 * parsed from completed response messages.
 *
 */
public class WisprMessage
{
    /**
     * Holds message type identifier.
     */
    private int messageType;

    /**
     * Holds response code identifier.
     */
    private int responseCode;

    /**
     * Holds message detail.
     */
    private String detail;

    /**
     * Reply message is additional text.
     */
    private String replyMessage;

    /**
     * Holds login url string property.
     */
    private String loginUrl;

    /**
     * Holds operation priority.
     */
    private int priority;

    /**
     * Holds operation flags.
     */
    private int flags;

    /**
     * Holds location name.
     */
    private String locationName;

    /**
     * Holds operation retries.
     */
    private int retries;

    /**
     * Holds operation timeout.
     */
    private int timeout;

    /**
     * Holds maximum number of attempts.
     */
    private int maxAttempts;

    /**
     * Constructor fills instance attributes from configuration object.
     *
     * @param conf is configuration object.
     */
    WisprMessage( WisprConfig conf )
    {
        // Every field is copied from the configuration object, so a message starts with configured
        // defaults that later response parsing overwrites field by field.
        retries = conf.retries;
        // WisprManager saves timeout as the report's last HTTP status and retries as its attempts.
        timeout = conf.timeout;
        // Message type and response code are replaced by fillReport; if their text fails to parse,
        // they end up as 0 rather than keeping these defaults.
        messageType = conf.messageType;
        responseCode = conf.responseCode;
        // WisprManager.authenticate sets priority to 0 before each login; the report stores it as
        // the login result.
        priority = conf.priority;
        // Flags are stored in the report as the logout result.
        flags = conf.flags;
        locationName = conf.locationName;
        // Detail, login URL, location name and reply message may stay null when the configuration
        // left them unset and no response field replaces them.
        detail = conf.detail;
        loginUrl = conf.loginUrl;
        replyMessage = conf.replyMessage;
        // authenticate overwrites this with the credential's provider id; the report stores it as
        // the credential set id.
        maxAttempts = conf.maxAttempts;
    }

    /**
     * Returns number of operation retries.
     *
     * @return integer with max retries value.
     */
    public int getRetries()
    {
        return retries;
    }

    /**
     * Sets number of operation retries.
     *
     * @param r specifies number of retries.
     */
    public void setRetries(final int r)
    {
        // No range check is made here, so zero or negative retry counts are stored as given.
        retries = r;
    }

    /**
     * Sets location name.
     *
     * @param p is location name.
     */
    public void setLocationName(String p)
    {
        // Null is stored as given, and the getter then returns null.
        locationName = p;
    }

    /**
     * Returns network operation timeout.
     *
     * @return integer specifies timeout value.
     */
    public int getTimeout()
    {
        return timeout;
    }

    /**
     * Sets network operation timeout.
     *
     * @param t sets operation timeout.
     */
    public void setTimeout ( final int t )
    {
        // The value is stored without validation; units are whatever the configuration and callers
        // agree on.
        timeout = t;
    }

    /**
     * Sets message detail.
     *
     * @param r is message detail for received message.
     */
    public void setDetail ( final String r )
    {
        detail = r;
    }

    /**
     * Returns message type value that was parsed from message. Value is
     * set to <b>0</b> if there was parsing error.
     *
     * @return integer with message type value on success, or 0.
     */
    public int getMessageType()
    {
        // Zero doubles as the parse-failure marker, so a real message type of zero cannot be told
        // apart from an error.
        return messageType;
    }

    /**
     * Sets message type value.
     *
     * @param type is message type value.
     */
    public void setMessageType ( final int type )
    {
        // getMessageType treats 0 as a parse error, so storing 0 here reads the same way.
        messageType = type;
    }

    /**
     * Sets login url.
     *
     * @param u is login url.
     */
    public void setLoginUrl ( String u )
    {
        // No URL check is made; the text is stored as given.
        loginUrl = u;
    }

    /**
     * Returns response code value that was parsed from response.
     *
     * @return integer with response code value or 0 on error.
     */
    public int getResponseCode()
    {
        // Zero is returned both when the code could not be parsed and when it was never set.
        return responseCode;
    }

    /**
     * Sets response code.
     *
     * @param code is response code.
     */
    public void setResponseCode ( final int code )
    {
        responseCode = code;
    }

    /**
     * Sets reply message.
     *
     * @param msg is reply message received.
     */
    public void setReplyMessage ( String msg )
    {
        replyMessage = msg;
    }

    /**
     * Returns priority value.
     *
     * @return integer with priority value.
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * Sets priority code.
     *
     * @param p is priority value.
     */
    public void setPriority ( final int p )
    {
        priority = p;
    }

    /**
     * Returns flags value.
     *
     * @return integer with flags value.
     */
    public int getFlags()
    {
        return flags;
    }

    /**
     * Sets flags code.
     *
     * @param f is flags value.
     */
    public void setFlags ( final int f )
    {
        // Any bit pattern is stored; nothing here reads individual flags.
        flags = f;
    }

    /**
     * Returns location name.
     *
     * @return String with location name.
     */
    public String getLocationName()
    {
        // Null when neither the configuration nor a setter supplied a name.
        return locationName;
    }

    /**
     * Sets maximum number of attempts.
     *
     * @param max is maximum number of attempts.
     */
    public void setMaxAttempts ( final int max )
    {
        // Kept apart from retries; the class enforces no relation between the two values.
        maxAttempts = max;
    }

    /**
     * Returns detail value.
     *
     * @return String with detail message.
     */
    public String getDetail()
    {
        // After WisprResponse.fillReport this holds the response detail, copied even when the
        // number parse failed.
        return detail;
    }

    /**
     * Returns login URL value.
     *
     * @return String with login url.
     */
    public String getLoginUrl()
    {
        return loginUrl;
    }

    /**
     * Returns reply message value.
     *
     * @return String with replyMessage.
     */
    public String getReplyMessage()
    {
        return replyMessage;
    }

    /**
     * Returns maximum number of attempts.
     *
     * @return integer with max number of attempts.
     */
    public int getMaxAttempts()
    {
        return maxAttempts;
    }
}
