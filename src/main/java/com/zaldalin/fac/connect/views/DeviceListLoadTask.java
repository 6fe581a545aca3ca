/*
 * Loads the registered device list for the management fragment in the background and sorts it with
 * DeviceDateComparator. Before the load, it sets loading and shows the loading state. Afterwards
 * it shows a load failure if the list is null or an error was caught; otherwise it displays the
 * devices if the fragment is resumed, and then it clears loading.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import app.wisp.model.ConnectionException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.UnregisterException;

import java.util.Collections;

class DeviceListLoadTask extends AsyncTask<Void, Void, Void>
{
    final LCCDeviceManagementFragment fragment;
    Exception error = null;

    DeviceListLoadTask(LCCDeviceManagementFragment f)
    {
        super();
        fragment = f;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // Cleared first so that a thrown exception leaves productModels null, which onLoadFinished
        // treats as a failure.
        fragment.productModels = null;
        try
        {
            fragment.productModels = fragment.getConnectService().listRegisteredDevices();
            // The service may return null; sorting is then skipped and the null is shown as a
            // failure.
            if(fragment.productModels != null)
                Collections.sort(fragment.productModels, new DeviceDateComparator(fragment));
        }
        catch (NotRegisteredException e)
        {
            e.printStackTrace();
            error = e;
        }
        catch (UnregisterException e)
        {
            e.printStackTrace();
            error = e;
        }
        catch (ConnectionException e)
        {
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        onLoadFinished(aVoid);
    }

    protected void onLoadFinished(Void aVoid)
    {
        super.onPostExecute(aVoid);
        if(fragment.productModels == null)
        {
            fragment.showLoadFailure();
        }
        else if(error != null)
        {
            error.printStackTrace();
            fragment.showLoadFailure();
        }
        else if(fragment.resumed)
        {
            fragment.populateModels(DeviceListState.DISPLAY_DEVICES);
        }
        // loading is cleared on every outcome, including failures.
        fragment.loading = false;
    }

    @Override
    protected void onPreExecute()
    {
        fragment.loading = true;
        // Runs on the UI thread before doInBackground, so the loading row appears before the
        // service call starts.
        fragment.populateModels(DeviceListState.LOADING);
        super.onPreExecute();
    }
}
