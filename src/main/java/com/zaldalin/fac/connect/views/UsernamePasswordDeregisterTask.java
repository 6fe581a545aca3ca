/*
 * Deregisters a device from the account-based device screen off the UI thread. The current device,
 * with success set, uses unregister. Any other device uses
 * unregisterAlternativeDeviceWithCredentials with the fragment's username and password, which
 * UsernamePasswordLoadTask copies from ConnectSession. Besides the DeregisterTask exceptions, it
 * also catches TimeoutException and ConfigurationException. showResult clears finishPending,
 * handles success or the error's type, and sets credentialsRequired after a success.
 */
package com.zaldalin.fac.connect.views;

import android.os.AsyncTask;

import app.wisp.model.AuthorisationCheckException;
import app.wisp.model.ConfigurationException;
import app.wisp.model.ConnectionException;
import app.wisp.model.LoginInfo;
import app.wisp.model.NetworkException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.PollException;
import app.wisp.model.ResponseException;
import app.wisp.model.TimeoutException;
import app.wisp.model.UnregisterException;

import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.cablevision.optimum.hsf.R;

public class UsernamePasswordDeregisterTask extends AsyncTask<Void, Void, Void>
{
    final LCCDeviceManagementUsernamePasswordFragment fragment;
    /**
     * The device to remove. Its success flag picks self-deregistration over removing another
     * device.
     */
    LoginInfo device;
    /**
     * Stays false when the service returns false or throws; error then tells those cases apart.
     */
    boolean success = false;
    /**
     * The exception caught from the service call, or null if none was thrown.
     */
    Exception error;

    public UsernamePasswordDeregisterTask(LCCDeviceManagementUsernamePasswordFragment f, LoginInfo i)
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
                // The credentials must already be loaded on the fragment before this task runs.
                success = fragment.getConnectService().unregisterAlternativeDeviceWithCredentials(device, fragment.username, fragment.password);
            }
            if(success)
            {
                // Analytics records a deregistration only once the service confirms it.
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
        catch (TimeoutException e)
        {
            e.printStackTrace();
            error = e;
        }
        catch (ConfigurationException e)
        {
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        showResult(aVoid);
    }

    protected void showResult(Void aVoid)
    {
        // Cleared before any branch so that the early returns still reset it.
        fragment.finishPending = false;
        if(success)
        {
            fragment.hideProgress();
            if(device.success)
            {
                //we've just deregistered ourselves, and we didn't fail to unauth ourself from the server...
                fragment.onDone();
            }
            else
            {
                fragment.productModels.remove(device);
                fragment.populateModels(DeviceListState.DISPLAY_DEVICES);
            }
            // Set after either success path, whether the current device or another one was
            // removed.
            fragment.credentialsRequired = true;
        }
        else
        {
            // Failure messages need the activity for their strings; with none attached, nothing is
            // shown.
            if(fragment.getActivity() != null)
            {
                if (error != null)
                {
                    error.printStackTrace();
                    // Treated as the registration already being gone. The current device finishes
                    // with onDone, and another device shows a dialog whose cancel calls onDone.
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
                            fragment.activity.showDialog(message, new UsernamePasswordCancelListener(this));
                        }
                        // Returning here skips both the generic message and super.onPostExecute.
                        return;
                    }
                    else if (error instanceof ConnectionException)
                    {
                        fragment.activity.showMessage(fragment.getActivity().getString(R.string.internet_conenction_unavailable));
                        return;
                    }
                }
                // A null error or any other caught type, such as TimeoutException or
                // ConfigurationException, ends here with the generic failure message.
                fragment.activity.showMessage(fragment.getActivity().getString(R.string.lcc_device_management_failed));
            }
        }
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        fragment.finishPending = true;
        // The progress text names the device by its loginUrl.
        fragment.showProgress(fragment.getString(R.string.deregistering_, device.loginUrl));
    }
}
