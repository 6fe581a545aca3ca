package app.wispr.model;

/**
 * Callback invoked once authentication operation is complete.
 *
 *
 */
public interface AuthCallback
{
    /**
     * The result may be null when the operation failed before any response was parsed.
     */
    public void onResult ( boolean flag, AuthResult result, Exception ex );
}
