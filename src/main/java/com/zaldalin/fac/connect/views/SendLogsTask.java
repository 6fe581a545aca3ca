/*
 * Sends the user's logs on a background thread with a title, email, description and the current
 * location from ConnectivityMonitor. Progress is shown before the task starts. Afterwards progress
 * is hidden, the submitted dialog appears only on success, and the screen's submitting flag is
 * cleared so another submit can start.
 */
package com.zaldalin.fac.connect.views;

import android.location.Location;
import android.os.AsyncTask;

import app.wisp.model.ConnectionException;
import app.wisp.model.PollException;
import app.wisp.model.RedirectException;

import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.cablevision.optimum.hsf.R;

class SendLogsTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Written on the worker thread and read in deliverResult on the UI thread after the task
     * completes.
     */
    boolean success;
    final LCCSubmitLogs logs;
    String logTitle;
    String logEmail;
    String logDescription;

    public SendLogsTask(LCCSubmitLogs logs, String title, String email, String description)
    {
        super();
        this.logs = logs;

        this.logTitle = title;
        this.logEmail = email;
        this.logDescription = description;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // Without a location fix the coordinates are sent empty.
        Location loc = ConnectivityMonitor.getInstance(logs.getActivity()).getLocation();
        // Coordinates are sent as decimal strings, so a latitude of 51.5 becomes "51.5".
        String lat = loc == null ? "" : "" + loc.getLatitude();
        String lon = loc == null ? "" : "" + loc.getLongitude();

        // Reset before the call, so any caught exception leaves it false and no submitted dialog
        // is shown.
        success = false;
        try
        {
            success = logs.getConnectService().sendLogs(logTitle, logEmail, logDescription,
            		lat, lon);
        } catch (ConnectionException e)
        {
            // Each failure shows a message through the activity: connection loss has its own text,
            // while redirect and poll failures share one.
            logs.activity.showMessage(logs.getString(R.string.internet_conenction_unavailable));
        }
        catch (RedirectException e)
        {
            logs.activity.showMessage(logs.getString(R.string.failed_to_send_connection_logs));
        }
        catch (PollException e)
        {
            logs.activity.showMessage(logs.getString(R.string.failed_to_send_connection_logs));
        }

        return null;
    }

    @Override
    protected void onPreExecute()
    {
        logs.showProgress(logs.getString(R.string.submitting_logs));
        super.onPreExecute();
    }

    /**
     * Called on the UI thread
     */
    protected void deliverResult(Void result){
        logs.hideProgress();

        if (success)
        {
            logs.showSubmittedDialog();
        }

        // Cleared whether or not sending succeeded.
        logs.submitting = false;
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Void result){
        this.deliverResult(result);
    }

}
