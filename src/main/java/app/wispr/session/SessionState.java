/*
 * Lazily created singleton holding one connected flag, which is read and written through the
 * shared instance.
 */
package app.wispr.session;

public class SessionState
{
    private static SessionState instance;
    private static boolean connected;

    private SessionState()
    {
    }

    public static SessionState getInstance()
    {
        if ( instance == null )
        {
            instance = new SessionState();
            // The flag is reset to false only when the instance is first created.
            connected = false;
        }

        return instance;
    }

    public void setConnected ( boolean flag )
    {
        connected = flag;
    }

    public boolean isConnected()
    {
        return connected;
    }
}
