/*
 * After a half-second pause, reads whether a connect session is active and records it on the
 * switcher's container. It then either shows connecting progress for that session or reports the
 * connection as finished with false.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.ConnectSession;

class ConnectionStateRunnable implements Runnable
{
    final ConnectFragmentSwitcher owner;

    ConnectionStateRunnable(ConnectFragmentSwitcher ft)
    {
        owner = ft;
    }

    public void run()
    {
        try
        {
            // An interruption only cuts the wait short; the state check still runs.
            Thread.sleep(500);
        }
        catch(InterruptedException e)
        {
        }
        owner.container.sessionActive = ConnectSession.isActive();
        if(owner.container.sessionActive)
        {
            owner.container.showConnecting(ConnectSession.getSessionInfo());
        }
        else
        {
            owner.container.onConnectFinished(false);
        }
    }
}
