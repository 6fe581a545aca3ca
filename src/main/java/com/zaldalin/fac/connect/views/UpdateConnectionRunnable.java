package com.zaldalin.fac.connect.views;

class UpdateConnectionRunnable implements Runnable
{
    final ConnectContainerFragment fragment;

    UpdateConnectionRunnable(ConnectContainerFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        // Only refreshes the dialog host's status display.
        fragment.dialogHost.refreshStatus();
    }
}
