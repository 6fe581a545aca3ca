/*
 * Removes a device registration off the UI thread and then updates the device management fragment.
 * onPreExecute shows progress and sets finishPending. doInBackground calls unregister for a device
 * whose success flag is set, or unregisterAlternativeDevice for any other device, and stores any
 * caught exception in error. showResult clears finishPending and chooses an outcome from success
 * and the error's type. On success, the current device ends the flow with onDone, while any other
 * device is removed from productModels and the list is redrawn.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import app.wisp.model.AuthorisationCheckException;
import app.wisp.model.ConnectionException;
import app.wisp.model.LoginInfo;
import app.wisp.model.NetworkException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.PollException;
import app.wisp.model.ResponseException;
import app.wisp.model.UnregisterException;

import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.cablevision.optimum.hsf.R;

public class DeregisterTask extends AsyncTask<Void, Void, Void>
{
    final LCCDeviceManagementFragment fragment;
    /**
     * The device to remove. Its success flag selects between deregistering this device and
     * removing another one.
     */
    LoginInfo device;
    /**
     * Stays false when the service returns false or throws; error then tells those two cases
     * apart.
     */
    boolean success = false;
    /**
     * The exception caught from the service call, or null if none was thrown. It is read only in
     * showResult.
     */
    Exception error;

    public DeregisterTask(LCCDeviceManagementFragment f, LoginInfo i)
    {
        super();
        fragment = f;
        device = i;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            if(device.success)
            {
                success = fragment.getConnectService().unregister();
            }
            else
            {
                success = fragment.getConnectService().unregisterAlternativeDevice(device);
            }
            // Analytics records a deregistration only after the service confirms it.
            if(success)
            {
                AnalyticsLogger.getInstance(fragment.getActivity()).trackDeviceRegistration(false);
            }
        }
        catch (UnregisterException e)
        {
            error = e;
            e.printStackTrace();
        }
        catch (ConnectionException e)
        {
            error = e;
            e.printStackTrace();
        }
        catch (PollException e)
        {
            error = e;
            e.printStackTrace();
        }
        catch (NotRegisteredException e)
        {
            error = e;
            e.printStackTrace();
        }
        catch (ResponseException e)
        {
            error = e;
            e.printStackTrace();
        }
        catch (AuthorisationCheckException e)
        {
            error = e;
            e.printStackTrace();
        }
        catch (NetworkException e)
        {
            error = e;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        showResult(aVoid);
    }

    /**
     * Runs on the UI thread through onPostExecute. finishPending is cleared first so that it is
     * reset on every path, including the early returns.
     */
    protected void showResult(Void aVoid)
    {
        fragment.finishPending = false;
        // With no activity attached nothing is shown, because every message goes through
        // fragment.activity.
        if(fragment.activity != null)
        {
            if (success)
            {
                fragment.hideProgress();
                if (device.success)
                {
                    //we've just deregistered ourselves, and we didn't fail to unauth ourself from the server...
                    fragment.onDone();
                }
                else
                {
                    // DeviceListLoadTask sets productModels to null while it reloads, so the
                    // removal is guarded; the list is redrawn either way.
                    if (fragment.productModels != null) fragment.productModels.remove(device);
                    fragment.populateModels(DeviceListState.DISPLAY_DEVICES);
                }
            }
            else
            {
                if (error != null)
                {
                    error.printStackTrace();
                    // These two errors are treated as the registration already being gone.
                    // Progress is hidden, and the current device finishes at once, while another
                    // device first shows a dialog whose cancel calls onDone.
                    if (error instanceof NotRegisteredException || error instanceof NetworkException)
                    {
                        fragment.hideProgress();
                        if (device.success)
                        {
                            //we've just deregistered ourselves, and we didn't fail to unauth ourself from the server...
                            fragment.onDone();
                        }
                        else
                        {
                            //inform the user that this device was already deauthorised from the server,
                            //then finish once the message is dismissed
                            String message = fragment.getActivity().getString(R.string.device_was_deauthorised_from_server);
                            fragment.activity.showDialog(message, new DeregisterCancelListener(this));
                        }
                        // Returning here skips both the generic failure message and
                        // super.onPostExecute.
                        return;
                    }
                    else if (error instanceof ConnectionException)
                    {
                        fragment.hideProgress();
                        fragment.activity.showMessage(fragment.getActivity().getString(R.string.internet_conenction_unavailable));
                        // A ConnectionException gets its own message and returns before the
                        // generic failure text.
                        return;
                    }
                }
                // Reached for a null error or any other caught type, such as ResponseException or
                // PollException, which all get the generic failure message.
                fragment.hideProgress();
                fragment.activity.showMessage(fragment.getActivity().getString(R.string.lcc_device_management_failed));
            }
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The progress text is formatted with the device's loginUrl, the same value the list shows
        // as the device name.
        fragment.showProgress(fragment.getString(R.string.deregistering_, device.loginUrl));
        // finishPending stays true until showResult runs on the UI thread.
        fragment.finishPending = true;
    }
}
