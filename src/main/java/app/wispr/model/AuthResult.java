package app.wispr.model;

/**
 * Authentication result holder class.
 *
 *
 */
public class AuthResult
{
    /**
     * URL related to the result.
     */
    private String url;

    /**
     * Message holds reference to server response message.
     */
    private WisprMessage message;

    /**
     * Status holds success status related to the authentication
     * operation.
     */
    private boolean success;

    /**
     * Constructor sets the result status.
     *
     * @param u status reference url.
     * @param m specifies result status carrier object.
     * @param s result status
     */
    public AuthResult(
        final String u,
        final WisprMessage m,
        final boolean s
    )
    {
        // Fields are set once here and have no setters, so a result never changes after it is
        // built.
        url = u;
        // The message may be null; callers should check before reading its fields.
        message = m;
        success = s;
    }

    /**
     * Returns url reference.
     *
     * @return String with url reference.
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Returns message (response from server).
     *
     * @return WisprMessage with message fields received from server.
     */
    public WisprMessage getMessage()
    {
        return message;
    }

    /**
     * Returns success status.
     *
     * @return boolean set to true if operation has succeeded.
     */
    public boolean isSuccess()
    {
        return success;
    }
}
