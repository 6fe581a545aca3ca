package com.zaldalin.fac.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalin.fac.settings.SettingsManager;

/**
 * Delete intent of the connect notifications: remembers when the user swiped one away, so that
 * "networks available" stays quiet for a while.
 */
public class LCCNotificationClearReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only records the dismissal time. No notification is shown or cancelled here.
        SettingsManager.getInstance(context).saveDismissedNotificationTime(context);
    }
}
