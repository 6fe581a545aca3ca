/*
 * Turns download phases reported during the database update into progress messages on the
 * registration fragment: downloading and installing each show their own string, and any other
 * phase leaves the progress text as it was.
 */
package com.zaldalin.fac.connect.views;

import app.wisp.model.DownloadPhase;
import app.wisp.model.ResultListener;

import com.cablevision.optimum.hsf.R;

class DatabaseProgressListener implements ResultListener
{
    final RegistrationTask task;

    DatabaseProgressListener(RegistrationTask task)
    {
        this.task = task;
    }

    @Override
    public void onResult(DownloadPhase phase)
    {
        if (phase == DownloadPhase.DPDownloading)
        {
            task.fragment.showActivityProgress(task.context.getString(R.string.downloading_data));
        }
        else if (phase == DownloadPhase.DPInstalling)
        {
            task.fragment.showActivityProgress(task.context.getString(R.string.installing_data));
        }
    }
}
