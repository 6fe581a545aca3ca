/*
 * Loads the devices registered to the session's account in the background. It copies username and
 * password from ConnectSession onto the fragment, where UsernamePasswordDeregisterTask later reads
 * them, and asks the service for that account's devices. On the UI thread it then shows a load
 * failure if any exception was caught, and shows the device list otherwise.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import app.wisp.model.ConfigurationException;
import app.wisp.model.ConnectionException;
import app.wisp.model.TimeoutException;
import app.wisp.model.UnregisterException;

import com.zaldalin.fac.connect.ConnectSession;

class UsernamePasswordLoadTask extends AsyncTask<Void, Void, Void>
{
    final LCCDeviceManagementUsernamePasswordFragment fragment;
    Exception error = null;

    UsernamePasswordLoadTask(LCCDeviceManagementUsernamePasswordFragment f)
    {
        super();
        fragment = f;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // Reset first so that a failed call leaves productModels null.
        fragment.productModels = null;
        try
        {
            fragment.username = ConnectSession.getUsername();
            fragment.password = ConnectSession.getPassword();
            fragment.productModels = fragment.getConnectService().listRegisteredDevicesForAccount(fragment.username, fragment.password);
        }
        catch (UnregisterException e)
        {
            // The exceptions are kept without logging; only whether one was caught is checked
            // afterwards.
            error = e;
        }
        catch (ConnectionException e)
        {
            error = e;
        }
        catch(TimeoutException e)
        {
            error = e;
        }
        catch(ConfigurationException e)
        {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        onCredentialsLoaded(aVoid);
    }

    protected void onCredentialsLoaded(Void aVoid)
    {
        super.onPostExecute(aVoid);
        // Only error is checked, so a null list returned without an exception still goes to
        // populateModels.
        if(error != null)
        {
            fragment.showLoadFailure();
        }
        else
        {
            fragment.populateModels(DeviceListState.DISPLAY_DEVICES);
        }
    }

    @Override
    protected void onPreExecute()
    {
        // Unlike DeviceListLoadTask, no loading flag is set; only the loading state is shown.
        fragment.populateModels(DeviceListState.LOADING);
        super.onPreExecute();
    }
}
