/*
 * Chooses and shows the child fragment of the connect container, and is run as a Runnable. On a
 * fresh start it shows the connect fragment for a registered device that is not in
 * mid-registration, and the registration fragment otherwise, reusing retained instances when they
 * exist. After a state restore it instead reads the existing child fragments back by tag. Both
 * paths then refresh the container UI and start a thread that checks the connection state. It
 * reads and writes the container's flags directly.
 */
package com.zaldalin.fac.connect.views;

import android.support.v4.app.FragmentTransaction;

import com.cablevision.optimum.hsf.R;

class ConnectFragmentSwitcher implements Runnable
{
    final ConnectContainerFragment container;

    ConnectFragmentSwitcher(ConnectContainerFragment container)
    {
        this.container = container;
    }

    @Override
    public void run()
    {
        FragmentTransaction transaction = container.getChildFragmentManager().beginTransaction();
        // A null savedState means there is no restored instance state, so fragments are created or
        // attached here rather than recovered.
        if (container.savedState == null)
        {
            if ((container.registered) && (!container.registering))
            {
                // A pending registration sends the user home, and the connect fragment is then
                // skipped because the next check needs registrationPending to be false.
                if (container.registrationPending) {
                    container.showHome();
                }
                if ((!container.registrationPending) && (!container.connectShown))
                {
                    if (container.connectFragment == null)
                    {
                        container.connectFragment = new LCCConnectFragment();
                        // Retained so the same instance survives configuration changes and can be
                        // found by its tag after a restore.
                        container.connectFragment.setRetainInstance(true);
                    }
                    // Marks the connect fragment to start connecting once it is shown.
                    container.connectFragment.pendingConnect = true;

                    // An already added fragment only needs attaching. Otherwise it replaces
                    // whatever fills the container frame, under the tag that the restore branch
                    // looks up, and is pushed onto the back stack.
                    if (container.connectFragment.isAdded()) {
                        transaction.attach(container.connectFragment);
                    } else {
                        transaction.replace(R.id.connect_frame_layout_container, container.connectFragment, "LCCConnectFragment").attach(container.connectFragment).addToBackStack(null);
                    }
                    transaction.show(container.connectFragment);
                    // The transaction is committed only while the container is active, so an
                    // inactive container shows nothing from this run.
                    if (container.active) {
                        transaction.commit();
                    }
                }
            }
            else
            {
                if (container.registrationFragment == null)
                {
                    container.registrationFragment = new LCCRegistrationFragment();
                    container.registrationFragment.setRetainInstance(true);
                }
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                if (container.registrationFragment.isAdded()) {
                    transaction.attach(container.registrationFragment);
                } else {
                    transaction.replace(R.id.connect_frame_layout_container, container.registrationFragment, "LCCRegistrationFragment").attach(container.registrationFragment).addToBackStack(null);
                }
                // With clearRegistrationOnShow set, the entered credentials are wiped before the
                // form appears.
                if (container.clearRegistrationOnShow) {
                    container.registrationFragment.resetRegistration();
                }
                if (container.active) {
                    transaction.commit();
                }
                // Clearing both flags lets a later run for a registered device reach the connect
                // branch again.
                container.registrationPending = false;
                container.connectShown = false;
            }
        }
        else
        {
            // Restored state: pick up the fragments already held by the child fragment manager
            try
            {
                // Each lookup has its own try block, so a missing fragment or a failed cast leaves
                // the other lookups unaffected.
                container.connectFragment = ((LCCConnectFragment)container.getChildFragmentManager().findFragmentByTag("LCCConnectFragment"));
                // The connect fragment is paused when registration is pending or connectShown is
                // set. If no fragment was found, the call throws and is caught below.
                if ((container.registrationPending) || (container.connectShown)) {
                    container.connectFragment.onPause();
                }
            }
            catch (Exception e) {
            }
            try
            {
                container.registrationFragment = ((LCCRegistrationFragment)container.getChildFragmentManager().findFragmentByTag("LCCRegistrationFragment"));
            }
            catch (Exception e) {
            }
            try
            {
                container.submitLogsFragment = ((LCCSubmitLogs)container.getChildFragmentManager().findFragmentByTag("LCCSubmitLogs"));
            }
            catch (Exception e) {
            }
            try
            {
                container.networkSelectionFragment = ((LCCNetworkSelectionFragment)container.getChildFragmentManager().findFragmentByTag("LCCNetworkSelectionFragment"));
            }
            catch (Exception e) {
            }
            try
            {
                container.usernamePasswordFragment = ((LCCDeviceManagementUsernamePasswordFragment)container.getChildFragmentManager().findFragmentByTag("LCCDevMgmtUsrnameFrag"));
            }
            catch (Exception e) {
            }
        }
        // Runs on both paths, after the fragment fields are in place.
        container.updateUi();
        // The connection state is checked on a separate thread, and ConnectionStateRunnable is
        // given this switcher.
        new Thread(new ConnectionStateRunnable(this)).start();
    }
}
