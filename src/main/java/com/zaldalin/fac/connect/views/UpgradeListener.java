/*
 * Receives upgrade status callbacks and reflects them on the container fragment. Messages and
 * completion go to the connecting display, and success, failure and skip each clear the
 * upgrade-in-progress state. Failure shows a dialog only while an upgrade is running, and a skip
 * shows the deauthorised dialog for the connect fragment.
 */
package com.zaldalin.fac.connect.views;

import com.zaldalin.fac.connect.DeauthorisationHandler;
import com.zaldalin.fac.connect.StatusCallbacks;
import com.cablevision.optimum.hsf.R;

class UpgradeListener implements StatusCallbacks
{
    final ConnectContainerFragment fragment;

    UpgradeListener(ConnectContainerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess()
    {
        try
        {
            // Any failure while showing the message is ignored so the upgrade state below is still
            // cleared.
            fragment.showConnecting(fragment.context.getString(R.string.upgrade_completed));
        }
        catch (Exception e)
        {
        }

        fragment.setUpgradeInProgress(false);
    }

    @Override
    public void showMessage(String message)
    {
        fragment.showConnecting(message);
    }

    @Override
    public void onFailure()
    {
        // A failure reported while no upgrade is running is ignored; otherwise the flag is cleared
        // before the dialog is shown.
        if (fragment.upgradeRunning)
        {
            fragment.setUpgradeInProgress(false);
            fragment.baseActivity.showDialog(fragment.getActivity().getString(
                    R.string.upgrade_updates_failed),
                    new UpgradeFailureCancelListener(this));
        }
    }

    @Override
    public void onSkipped()
    {
        fragment.setUpgradeInProgress(false);
        DeauthorisationHandler.showDeauthorisedDialog(fragment.baseActivity, fragment.connectFragment);
    }

}
