/*
 * Click handler that opens the status information dialog for the current network type, with the
 * settings' network type description as the title and its status message as the body.
 */
package com.zaldalin.fac.connect.views;

import android.os.Bundle;
import android.view.View;

class StatusInfoClickListener implements View.OnClickListener
{
    final LCCConnectFragment fragment;

    StatusInfoClickListener(LCCConnectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {

        // -1 marks a network type with no status message, and then the click does nothing;
        // otherwise both values are string resource ids resolved through the fragment.
        if (fragment.connectSettings.getStatusInformationMessage() != -1)
        {
            LCCStatusInformationDialogFragment dialogFragment = new LCCStatusInformationDialogFragment();
            Bundle args = new Bundle();
            args.putString("arg_title",
                    fragment.getString(fragment.connectSettings.getNetworkTypeDescription()));
            args.putString(
                    "arg_message",
                    fragment.getString(fragment.connectSettings.getStatusInformationMessage()));
            dialogFragment.setArguments(args);
            dialogFragment.showDialog(fragment.getChildFragmentManager(),
                    "NetworkStatusInformation");
        }
    }
}
