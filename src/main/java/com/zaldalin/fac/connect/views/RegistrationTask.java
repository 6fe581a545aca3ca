/*
 * Registers the device with a username and password on a background thread and, if that succeeds,
 * downloads and installs the full network database while reporting progress to the registration
 * fragment. Every library exception caught is turned into a ConnectResult. The UI thread locks
 * orientation before the work starts. On completion it dismisses progress and calls
 * setTabletOrientation, then either notifies the fragment's listener or shows the registration
 * error.
 */
package com.zaldalin.fac.connect.views;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.wisp.model.AlreadyRegisteredException;
import app.wisp.model.AuthenticationException;
import app.wisp.model.ConfigurationException;
import app.wisp.model.ConnectionException;
import app.wisp.model.ConnectionState;
import app.wisp.model.LogoffException;
import app.wisp.model.NotAuthorisedException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.PollException;
import app.wisp.model.ProtocolException;
import app.wisp.model.ProxyException;
import app.wisp.model.TimeoutException;
import app.wisp.model.UpdateType;

import com.zaldalin.fac.connect.DeltaUpdateChecker;
import com.zaldalin.fac.connect.models.ConnectResult;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;

class RegistrationTask extends AsyncTask<String, Void, ConnectResult>{

    /**
     * Used for progress strings, analytics and the delta-update checker, separately from the
     * fragment.
     */
    Context context;
    final LCCRegistrationStartupFragment fragment;

    public RegistrationTask(LCCRegistrationStartupFragment fragment, Context ctx){
        super();
        this.fragment = fragment;
        this.context = ctx;
    }

    /**
     * Runs on the worker thread, only after a successful register. An active resulting state
     * counts as success: the update is logged and the delta-update checker is reset. An inactive
     * state gives FAILURE_GENERIC. Protocol, authentication and not-registered errors map to
     * FAILURE_DATABASE_UPDATE, not-authorised to FAILURE_DEVICE_NOT_AUTHORISED, and connection
     * errors to FAILURE_NO_NETWORK.
     */
    public ConnectResult performDatabaseUpdate()
    {
        ConnectResult result = ConnectResult.SUCCESS;

        try {
            Log.d(fragment.logTag, "perform Database update");
            ConnectionState state = fragment.connectManager.updateData(UpdateType.DUFull, new DatabaseProgressListener(this));
            Log.d(fragment.logTag, "database Update result = " + state.active);
            if (state.active){
                AnalyticsLogger.getInstance(context).trackNetworkUpdate(true);
                // Reset only after an active full update, never after a failed one.
                DeltaUpdateChecker.clearLastCheck(context);
                result = ConnectResult.SUCCESS;
            } else {
                result = ConnectResult.FAILURE_GENERIC;
            }
        } catch (ProtocolException
                | AuthenticationException
                | NotRegisteredException e) {
            result = ConnectResult.FAILURE_DATABASE_UPDATE;
        } catch (NotAuthorisedException e) {
            result = ConnectResult.FAILURE_DEVICE_NOT_AUTHORISED;
        } catch (ConnectionException e) {
            result = ConnectResult.FAILURE_NO_NETWORK;
        }

        return result;
    }


    /**
     * params must hold the username at index 0 and the password at index 1; fewer values throw
     * ArrayIndexOutOfBoundsException. A false register result gives FAILURE_GENERIC without any
     * database update.
     */
    @Override
    protected ConnectResult doInBackground(String... params) {
        String username = params[0];
        String password = params[1];
        ConnectResult result = ConnectResult.SUCCESS;

        try{
            if (fragment.connectManager.register(username, password)){
                AnalyticsLogger.getInstance(context).trackDeviceRegistration(true);
                Log.d(fragment.logTag, "Registered device. Now performing database update");
                result = performDatabaseUpdate();
            } else {
                result = ConnectResult.FAILURE_GENERIC;
            }
        } catch (TimeoutException e){
            Log.d(fragment.logTag, e.getLocalizedMessage());
            result = ConnectResult.FAILURE_BAD_CREDENTIALS;
        } catch (PollException e) {
            Log.d(fragment.logTag, e.getLocalizedMessage());
            result = ConnectResult.FAILURE_GENERIC;
        } catch (AlreadyRegisteredException e) {
            Log.d(fragment.logTag, e.getLocalizedMessage());
            result = ConnectResult.FAILURE_GENERIC;
        } catch (ConnectionException e) {
            Log.d(fragment.logTag, e.getLocalizedMessage());
            result = ConnectResult.FAILURE_NO_NETWORK;
        } catch (ProxyException e) {
            Log.d(fragment.logTag, e.getLocalizedMessage());
            result = ConnectResult.FAILURE_GENERIC;
        } catch (ConfigurationException e) {
            Log.d(fragment.logTag, e.getLocalizedMessage());
            result = ConnectResult.FAILURE_BAD_CREDENTIALS;
        } catch (LogoffException e) {
            Log.d(fragment.logTag, e.getLocalizedMessage());
            result = ConnectResult.FAILURE_MAX_DEVICES_EXCEEDED;
        }

        return result;
    }

    @Override
    protected void onPostExecute(ConnectResult result){
        super.onPostExecute(result);
        this.deliverResult(result);
    }

    /**
     * Called on UI thread
     */
    protected void deliverResult(ConnectResult result){
        // Progress is dismissed and orientation restored before branching, so success and failure
        // both leave the screen unlocked.
        fragment.dismissProgress();
        fragment.activity.setTabletOrientation();
        if (result == ConnectResult.SUCCESS){
            Log.d(fragment.logTag, "We've successfully registered so start the SideMenuContainerActivity");
            // With no listener set, a successful registration is only logged.
            if (fragment.listener != null){
                fragment.listener.onRegistrationComplete();
            }
        } else {
            fragment.showRegistrationError(result);
        }
    }

    @Override
    protected void onPreExecute(){
        // Rotation is locked before the background work begins; deliverResult later calls
        // setTabletOrientation on the same activity.
        this.fragment.activity.lockOrientationToRotation();
        super.onPreExecute();
    }

}
