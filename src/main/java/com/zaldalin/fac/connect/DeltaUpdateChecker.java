/*
 * Starts a background delta data update through the WISPr library. It does so only when the stored
 * last-update date is missing or older than seven days and no task has marked inProgress.
 * DeltaUpdateTask sets and clears inProgress and calls clearLastCheck after an active update.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import app.wisp.model.ConnectionState2;
import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.settings.SettingsManager;

import java.util.Calendar;
import java.util.Date;

public class DeltaUpdateChecker {
    boolean inProgress = false;

    public static void clearLastCheck(Context context) {
        SettingsManager.getInstance(context).saveLastLccUpdate(context);
    }

    // True when the last update happened within the past 7 days.
    private boolean isCheckedRecently(Context context) {
        Date lastCheck = SettingsManager.getInstance(context).getLastLccUpdateDate();

        if (lastCheck == null) {
            return false;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            // Example: at noon on the 10th the cutoff is noon on the 3rd. A stored date exactly at
            // the cutoff is not after it, so an update is due.
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            return lastCheck.after(calendar.getTime());
        }
    }

    public void checkForUpdates(final WisprLibrary client, final ConnectionState2 connectionState, final Context context) {
        // Any null argument makes the call do nothing.
        if (context != null && client != null && connectionState != null) {
            if (!isCheckedRecently(context)) {
                if (!inProgress) {
                    new Thread(new DeltaUpdateTask(this, connectionState, client, context)).start();
                }
            }
        }
    }
}
